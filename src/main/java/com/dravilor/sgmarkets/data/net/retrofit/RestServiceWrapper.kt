/*
 * JSON root for the service list, read by field name "services"; null when absent.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestServiceWrapper(
    val services: List<RestService>?
)
