/*
 * Two display states for the home banner: expanded or collapsed.
 */
package com.dravilor.sgmarkets.app.home

enum class BannerMode {
    EXPANDED,
    COLLAPSED
}
