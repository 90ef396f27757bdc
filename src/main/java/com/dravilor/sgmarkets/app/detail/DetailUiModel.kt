/*
 * Holds the detail screen's item texts, link, bookmark flag and more-info visibility.
 */
package com.dravilor.sgmarkets.app.detail

data class DetailUiModel(
    val url: String?,
    val title: String?,
    val isBookmarked: Boolean,
    val description: String?,
    val showMoreInfo: Boolean
)
