/*
 * A single nullable client name, held by RestContact's clientFull field.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestClient(
    val name:String?
)
