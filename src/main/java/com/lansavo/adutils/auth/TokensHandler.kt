/*
 * Assembles the OkHttp pieces for token auth: an interceptor that attaches the access token and an
 * authenticator that retries with a refreshed one. Both share one TokenRefresher, so its
 * synchronized refresh serializes token refreshes across them.
 */
package com.lansavo.adutils.auth

import com.lansavo.adutils.auth.internal.AccessTokenInterceptor
import com.lansavo.adutils.auth.internal.RefreshTokenAuthenticator
import com.lansavo.adutils.auth.internal.TokenRefresher

import okhttp3.Authenticator
import okhttp3.Interceptor

class TokensHandler(
    tokensRepository: TokensRepository,
    config: Config = Config(),
) {

    private val tokenRefresher = TokenRefresher(tokensRepository)

    val interceptor: Interceptor = AccessTokenInterceptor(
        tokensRepository,
        tokenRefresher,
        config,
    )

    val authenticator: Authenticator = RefreshTokenAuthenticator(
        tokenRefresher,
        config,
    )

    class Config(
        val pathsToExcludeForAccessToken: List<String> = emptyList(),
        val accessTokenIncluder: AccessTokenIncluder = HeaderAccessTokenIncluder(),
    )
}
