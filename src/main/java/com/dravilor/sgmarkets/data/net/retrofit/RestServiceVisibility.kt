/*
 * Gson model reading nullable strings from the JSON keys "en" and "fr".
 */
package com.dravilor.sgmarkets.data.net.retrofit

import com.google.gson.annotations.SerializedName

data class RestServiceVisibility(
    @SerializedName("en") val en: String?,
    @SerializedName("fr") val fr: String?
)
