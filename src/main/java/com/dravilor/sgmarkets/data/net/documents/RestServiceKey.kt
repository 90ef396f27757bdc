/*
 * Service key whose JSON field name is fixed as serviceKey.
 */
package com.dravilor.sgmarkets.data.net.documents

import com.google.gson.annotations.SerializedName

data class RestServiceKey(
        @SerializedName("serviceKey") val serviceKey: String?
)
