/*
 * Gson model mapping the JSON keys "en" and "fr" to nullable strings.
 */
package com.dravilor.sgmarkets.data.net.retrofit

import com.google.gson.annotations.SerializedName

data class RestServiceDescription(
    @SerializedName("en") val en: String?,
    @SerializedName("fr") val fr: String?
)
