/*
 * Events a screen sends to HasContactViewModel; Refresh asks it to reload.
 */
package com.dravilor.sgmarkets.app.common.hascontact

sealed class HasContactUiEvent {
    object Refresh : HasContactUiEvent()
}
