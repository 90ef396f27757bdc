/*
 * Runs on each outgoing request: it reads the token from TokensRepository, lets the repository
 * classify it, and uses the configured includer to write it into the request.
 */
package com.lansavo.adutils.auth.internal

import com.lansavo.adutils.auth.AccessTokenState
import com.lansavo.adutils.auth.TokensHandler
import com.lansavo.adutils.auth.TokensRepository

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Add current access token in requests if present and not expired.
 * If it is expired, wait for a fresh one and add it to the request.
 */
internal class AccessTokenInterceptor(
    private val tokensRepository: TokensRepository,
    private val tokenRefresher: TokenRefresher,
    private val config: TokensHandler.Config,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request that already carries a token is passed on untouched, so a token the caller set
        // is neither replaced nor duplicated.
        val tokenAlreadyAddedToRequest = config.accessTokenIncluder.extractFromRequest(request) != null
        if (tokenAlreadyAddedToRequest) {
            return chain.proceed(request)
        }

        var finalRequest = request
        val currentAccesstoken = tokensRepository.getAccessToken()
        if (currentAccesstoken != null) {
            val requestAccessToken = getRequestAccessToken(currentAccesstoken)
            // Exclusion compares the exact encoded path, so listing "/login" does not exclude
            // "/login/" or "/v1/login".
            val isExcluded = config.pathsToExcludeForAccessToken.contains(request.url().encodedPath())
            if (!isExcluded && requestAccessToken != null) {
                finalRequest = config.accessTokenIncluder.includeInRequest(requestAccessToken, request)
            }
        }

        return chain.proceed(finalRequest)
    }

    /**
     * UNKNOWN is treated as usable; only EXPIRED triggers a refresh, and a null result from it
     * sends the request without a token.
     */
    private fun getRequestAccessToken(currentAccessToken: String): String? = when (tokensRepository.accessTokenState(currentAccessToken)) {
        AccessTokenState.VALID -> currentAccessToken
        AccessTokenState.UNKNOWN -> currentAccessToken
        AccessTokenState.EXPIRED -> tokenRefresher.getFreshAccessToken(currentAccessToken)
    }
}
