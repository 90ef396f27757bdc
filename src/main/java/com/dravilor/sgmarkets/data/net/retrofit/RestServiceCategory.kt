/*
 * A category's key and name, both nullable, held by RestService.category.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestServiceCategory(
    val key: String?,
    val name: String?
)
