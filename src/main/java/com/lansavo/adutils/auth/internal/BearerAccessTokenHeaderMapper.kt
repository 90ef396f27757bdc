/*
 * Formats and parses the Bearer scheme of the Authorization header.
 */
package com.lansavo.adutils.auth.internal

import kotlin.text.removePrefix
import kotlin.text.startsWith

internal class BearerAccessTokenHeaderMapper {

    val accessTokenHeaderName = "Authorization"

    fun accessTokenHeaderContent(accessToken: String) = "Bearer $accessToken"

    /**
     * Returns null for a missing header or another scheme, e.g. "Basic x"; "Bearer abc" yields
     * "abc".
     */
    fun extractTokenFromHeader(headerContent: String?): String? {
        if (headerContent != null && !headerContent.startsWith("Bearer ")) {
            return null
        }
        return headerContent?.removePrefix("Bearer ")
    }
}
