/*
 * Combines names, email, phone and address lists, client and civility; every field is nullable.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestContact(
    val lastname:String?,
    val firstname:String?,
    val emails:List<RestEmail>?,
    val phones:List<RestPhone>?,
    val addresses:List<RestAddress>?,
    val clientFull:RestClient?,
    val civility:RestCivility?
)
