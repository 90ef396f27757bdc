/*
 * Turns an optional core banner and the current display mode into the banner UI model, copying
 * each banner field across unchanged.
 */
package com.dravilor.sgmarkets.app.home

import com.dravilor.sgmarkets.core.Banner

class BannerUiModelMapper {

    fun mapBannerUiModel(banner: Banner?, bannerMode: BannerMode): BannerUiModel {
        // A null banner gives Empty, and the mode is dropped with it.
        return if (banner == null) {
            BannerUiModel.Empty
        } else {
            BannerUiModel.Content(
                    title = banner.title,
                    text = banner.text,
                    buttonLabel = banner.buttonLabel,
                    url = banner.url,
                    color = banner.color,
                    bannerMode = bannerMode)
        }
    }
}
