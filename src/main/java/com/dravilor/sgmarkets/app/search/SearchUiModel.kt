package com.dravilor.sgmarkets.app.search

/**
 * Results may be null as well as empty; readers must handle both.
 */
data class SearchUiModel(
    val results: List<SearchResult>?,
)
