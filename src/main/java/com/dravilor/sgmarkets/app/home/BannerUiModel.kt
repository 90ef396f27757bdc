/*
 * Holds either no banner at all, or a banner's nullable texts and link, its color and its display
 * mode.
 */
package com.dravilor.sgmarkets.app.home

sealed class BannerUiModel {
    object Empty : BannerUiModel()
    data class Content(
            val title: String?,
            val text: String?,
            val buttonLabel: String?,
            val url: String?,
            val color: Int,
            val bannerMode: BannerMode?
    ) : BannerUiModel()
}
