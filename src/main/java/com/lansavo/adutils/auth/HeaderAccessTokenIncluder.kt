package com.lansavo.adutils.auth

import com.lansavo.adutils.auth.internal.BearerAccessTokenHeaderMapper

import okhttp3.Request

/**
 * Default implementation of [AccessTokenIncluder] which uses a header
 * ("Authorization : Bearer <token>") to pass the access token in the HTTP requests.
 */
class HeaderAccessTokenIncluder : AccessTokenIncluder {

    private val mapper = BearerAccessTokenHeaderMapper()

    /**
     * addHeader appends rather than replaces, so a request that already has an Authorization
     * header would end up with two of them.
     */
    override fun includeInRequest(
        accessToken: String,
        request: Request,
    ): Request = request
        .newBuilder()
        .addHeader(
            mapper.accessTokenHeaderName,
            mapper.accessTokenHeaderContent(accessToken),
        )
        .build()

    override fun removeFromRequest(request: Request): Request = request
        .newBuilder()
        .removeHeader(mapper.accessTokenHeaderName)
        .build()

    /**
     * Returns null when the header is absent or is not a "Bearer " value.
     */
    override fun extractFromRequest(request: Request): String? = mapper.extractTokenFromHeader(request.header(mapper.accessTokenHeaderName))
}
