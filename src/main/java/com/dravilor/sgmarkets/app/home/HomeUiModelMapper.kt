/*
 * Builds localized section titles for bookmarks and for other services. Each passes the item count
 * as a string format argument to a string resource.
 */
package com.dravilor.sgmarkets.app.home

import android.content.res.Resources

import com.dravilor.sgmarkets.R

class HomeUiModelMapper(private val resources: Resources) {

    fun mapBookmarkTitle(size: Int): String {
        return resources.getString(R.string.services_bookmarks, size.toString())
    }

    fun mapOtherTitle(size: Int): String {
        return resources.getString(R.string.services_other_services, size.toString())
    }
}
