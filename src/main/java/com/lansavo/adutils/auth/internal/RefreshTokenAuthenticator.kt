/*
 * OkHttp calls this after an authentication challenge; it builds a retry of the failed request
 * carrying a fresh token.
 */
package com.lansavo.adutils.auth.internal

import com.lansavo.adutils.auth.TokensHandler

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Updates the request with a fresh access token if requested.
 */
internal class RefreshTokenAuthenticator(
    private val tokenRefresher: TokenRefresher,
    private val config: TokensHandler.Config,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null, when the failed request had no token or no fresh token came back, tells
        // OkHttp to stop retrying.
        return config.accessTokenIncluder.extractFromRequest(response.request())?.let { currentAccessToken ->
            val requestAccessToken = tokenRefresher.getFreshAccessToken(currentAccessToken)
            requestAccessToken?.let { updateRequestAccessToken(response, it) }
        }
    }

    private fun updateRequestAccessToken(
        response: Response,
        newAccessToken: String,
    ): Request {
        // Removed first because includeInRequest adds a header, which would otherwise keep the
        // stale token beside the new one.
        val requestWithoutAccessToken = config.accessTokenIncluder.removeFromRequest(response.request())
        return config.accessTokenIncluder.includeInRequest(newAccessToken, requestWithoutAccessToken)
    }
}
