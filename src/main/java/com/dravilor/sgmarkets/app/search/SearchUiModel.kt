package com.dravilor.sgmarkets.app.search

/**
 * Results are always set and may be empty.
 */
data class SearchUiModel(
    val results: List<SearchResult>,
)
