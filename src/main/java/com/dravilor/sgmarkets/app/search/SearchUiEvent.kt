/*
 * Lists user actions on the search screen: choosing a tab, changing the query, opening a service
 * by id, or refreshing.
 */
package com.dravilor.sgmarkets.app.search

sealed class SearchUiEvent {
    sealed class Tab : SearchUiEvent() {
        object All : Tab()
        object Bookmarks : Tab()
        object Category : Tab()
    }

    data class Query(val query: String?) : SearchUiEvent()
    data class Service(val id: String?) : SearchUiEvent()
    object Refresh : SearchUiEvent()
}
