/*
 * Models the two kinds of search row: a service entry with display and mobile-access details, and
 * a category header, both with a nullable id.
 */
package com.dravilor.sgmarkets.app.search

sealed class SearchResult {
    abstract val id: String?

    data class Service(
        override val id: String?,
        val showCorner: Boolean,
        val title: String?,
        val shortTitle: String?,
        val category: String?,
        val isAccessibleOnMobile: Boolean,
        val visibilityMessage: String?
    ) : SearchResult()

    data class Category(
        override val id: String?,
        val text: String?
    ) : SearchResult()
}
