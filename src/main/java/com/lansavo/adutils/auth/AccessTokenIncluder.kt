package com.lansavo.adutils.auth

import okhttp3.Request

/**
 * Puts the access token in a request, takes it out, and reads it back.
 */
interface AccessTokenIncluder {

    fun includeInRequest(
        accessToken: String,
        request: Request,
    ): Request

    fun removeFromRequest(request: Request): Request

    fun extractFromRequest(request: Request): String?
}
