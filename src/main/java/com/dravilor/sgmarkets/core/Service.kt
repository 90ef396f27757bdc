package com.dravilor.sgmarkets.core

/**
 * Only rank and the booleans are non-null, so readers must handle null text, url and key fields.
 */
data class Service(
    val category: String?,
    val hasPictureUrl: Boolean,
    val imgUrl: String?,
    val initials: String?,
    val isBookmarked: Boolean,
    val isInternal: Boolean,
    val rank: Int,
    val serviceKey: String?,
    val title: String?,
    val url: String?,
    val description: ServiceDescription?,
    val infoUrl: String?,
    val visibilityMessage: ServiceVisibilityMessage?,
)
