package com.dravilor.sgmarkets.core

/**
 * Rank, the booleans and description are non-null; readers must handle null text, url and keys.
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
    val description: ServiceDescription,
    val infoUrl: String?,
    val visibilityMessage: ServiceVisibilityMessage?,
)
