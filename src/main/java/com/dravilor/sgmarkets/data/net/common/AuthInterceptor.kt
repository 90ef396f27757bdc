package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.data.ADUtilsAuthTokenRepository
import com.lansavo.adutils.auth.TokensHandler
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the access token to requests through the TokensHandler interceptor, refreshing it first when
 * it has expired. Requests to the OAuth token endpoint go out untouched: they carry no access token,
 * and the refresh request itself must not wait for a refresh.
 */
class AuthInterceptor(
    private val tokensHandler: TokensHandler,
    private val oAuthHelper: OAuthHelper,
    private val tokenRepository: ADUtilsAuthTokenRepository,
) : Interceptor {

    init {
        oAuthHelper.tokensRepository = tokenRepository
    }

    /**
     * After each request the stored access token, refreshed or not, is handed to oAuthHelper for
     * the logout request.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        if (chain.request().url() == oAuthHelper.tokenUrl) {
            chain.proceed(chain.request())
        } else {
            tokensHandler.interceptor.intercept(chain).also {
                tokenRepository.getAccessToken()?.let { token -> oAuthHelper.lastAccessToken = token }
            }
        }
}
