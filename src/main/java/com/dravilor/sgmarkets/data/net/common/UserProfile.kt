package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.core.User
import okhttp3.Response
import org.json.JSONObject

/**
 * Reads the user from the profile JSON ("email", "name", "given_name", "family_name"). A missing
 * or null field gives null.
 */
fun Response.mapUserProfile(): User {
    val json = JSONObject(body()?.string())
    return User(json.stringOrNull("email"), json.stringOrNull("name"), json.stringOrNull("given_name"), json.stringOrNull("family_name"))
}

private fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else getString(name)
