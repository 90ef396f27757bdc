/*
 * Defines the display data for a service cell in two variants that share common fields: Large adds
 * an image URL and an image-translation flag, and Small adds a short title. Because the class is
 * sealed, every model is one of these two, so a when over it can be exhaustive.
 */
package com.dravilor.sgmarkets.app.home

sealed class ServiceUiModel {
    abstract val id: String?
    abstract val showCorner: Boolean
    abstract val title: String?
    abstract val url: String?
    abstract val isAccessibleOnMobile: Boolean
    abstract val visibilityMessage: String?

    data class Large(
        override val id: String?,
        override val showCorner: Boolean,
        override val title: String?,
        override val url: String?,
        override val isAccessibleOnMobile: Boolean,
        override val visibilityMessage: String?,
        val imageUrl: String?,
        val translateImage: Boolean
    ) : ServiceUiModel()

    data class Small(
        override val id: String?,
        override val showCorner: Boolean,
        override val title: String?,
        override val url: String?,
        override val isAccessibleOnMobile: Boolean,
        override val visibilityMessage: String?,
        val shortTitle: String?
    ) : ServiceUiModel()
}
