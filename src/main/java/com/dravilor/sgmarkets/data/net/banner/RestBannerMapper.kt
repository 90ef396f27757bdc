package com.dravilor.sgmarkets.data.net.banner

import android.graphics.Color
import com.dravilor.sgmarkets.core.Banner
import javax.inject.Inject

class RestBannerMapper @Inject constructor() {

    /**
     * No body (no banner) gives null. A colour Color.parseColor cannot read throws.
     */
    fun map(rest: RestBanner?): Banner? =
        rest?.let { Banner(it.title, it.text, it.buttonLabel, it.url, Color.parseColor(it.color)) }
}
