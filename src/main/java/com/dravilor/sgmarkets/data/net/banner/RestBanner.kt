package com.dravilor.sgmarkets.data.net.banner

/**
 * color is a "#RRGGBB" string.
 */
data class RestBanner(
    val title: String?,
    val text: String?,
    val buttonLabel: String?,
    val url: String?,
    val color: String?
)
