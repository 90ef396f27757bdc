/*
 * Banner content from BannerRepository, in which all four text fields are nullable.
 */
package com.dravilor.sgmarkets.core

data class Banner(
    val title: String?,
    val text: String?,
    val buttonLabel: String?,
    val url: String?,
    val color: Int
)
