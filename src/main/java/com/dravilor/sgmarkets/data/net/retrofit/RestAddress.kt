/*
 * Address payload in which only the street line and type label are required.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestAddress(
    val street1: String,
    val street2: String? = null,
    val street3: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val type: String
)
