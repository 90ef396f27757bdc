/*
 * Inputs the service list screen sends its view model: load, service tap, discover.
 */
package com.dravilor.sgmarkets.app.servicelist

sealed class ServiceListUiEvent {
    data class Services(val onlyBookmarked: Boolean) : ServiceListUiEvent()

    data class Service(
        val id: String?
    ) : ServiceListUiEvent()

    object More : ServiceListUiEvent()
}
