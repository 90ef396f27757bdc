/*
 * Turns domain services and category names into search rows, taking the header text from Android
 * resources.
 */
package com.dravilor.sgmarkets.app.search

import android.content.res.Resources

import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.utils.localeVisibilityMessage

class SearchUiModelMapper(private val resources: Resources) {

    /**
     * A service counts as accessible on mobile only when its raw visibilityMessage is null; the
     * shown message comes from localeVisibilityMessage.
     */
    fun mapServiceToSearchResultModel(service: Service): SearchResult = SearchResult.Service(
        id = service.serviceKey,
        showCorner = service.isInternal,
        title = service.title,
        shortTitle = service.initials,
        category = service.category,
        isAccessibleOnMobile = service.visibilityMessage == null,
        visibilityMessage = service.localeVisibilityMessage
    )

    /**
     * The category name also serves as the row id, and size goes into the header as text, so 3
     * becomes "3".
     */
    fun mapCategoryToSearchResultModel(category: String, size: Int): SearchResult =
        SearchResult.Category(
            id = category,
            text = resources.getString(
                R.string.search_service_header_format,
                category,
                size.toString()
            )
        )
}
