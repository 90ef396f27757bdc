/*
 * User actions the PDF screen reports to its view model.
 */
package com.dravilor.sgmarkets.app.documents.pdf

sealed class Event {

    object BackClicked : Event()
}
