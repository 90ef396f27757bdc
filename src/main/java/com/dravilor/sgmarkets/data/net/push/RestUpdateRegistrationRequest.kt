/*
 * Body of the registration update call; any field may be null.
 */
package com.dravilor.sgmarkets.data.net.push

data class RestUpdateRegistrationRequest(
    val platform: String?,
    val handle: String?,
    val tags: List<String>?
)
