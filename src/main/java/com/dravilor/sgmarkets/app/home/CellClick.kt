/*
 * A click on a home cell: the discover cell, or a service given by its nullable id.
 */
package com.dravilor.sgmarkets.app.home

sealed class CellClick {
    object Discover : CellClick()
    data class Service(val id: String?) : CellClick()
}
