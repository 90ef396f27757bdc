/*
 * Reads the discover-more URL and title strings once, at construction, from the given resources.
 */
package com.dravilor.sgmarkets.app.home

import android.content.res.Resources
import com.dravilor.sgmarkets.R

class MoreMapper(resources: Resources) {
    val moreUrl = resources.getString(R.string.discover_more_url)
    val moreTitle = resources.getString(R.string.services_discover_more)
}
