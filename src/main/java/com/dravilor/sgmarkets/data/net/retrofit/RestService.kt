/*
 * One service entry with nullable texts, links and nested category, description and visibility
 * records, plus non-null Boolean flags and an Int rank that must always be passed.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestService(
    val category: RestServiceCategory?,
    val descriptions: RestServiceDescription?,
    val hasPictureUrl: Boolean,
    val imgUrl: String?,
    val infoUrl: String?,
    val initials: String?,
    val isBookmarked: Boolean,
    val isInternal: Boolean,
    val pictureUrl: String?,
    val rank: Int,
    val serviceKey: String?,
    val title: String?,
    val url: String?,
    val visibility: RestServiceVisibility?
)
