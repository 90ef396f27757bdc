package com.dravilor.sgmarkets.app.detail

/**
 * Detail screen actions; each carries the item id.
 */
sealed class DetailUiEvent {
    data class RefreshService(val id: String) : DetailUiEvent()
    data class DetailService(val id: String) : DetailUiEvent()
    data class Bookmark(val id: String, val isBookmarked: Boolean) : DetailUiEvent()
    data class MoreInfo(val id: String) : DetailUiEvent()
}
