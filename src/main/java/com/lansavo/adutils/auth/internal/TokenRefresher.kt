package com.lansavo.adutils.auth.internal

import com.lansavo.adutils.auth.TokensRepository

import kotlinx.coroutines.runBlocking

/**
 * Use the refresh token of the repository if an access token has not been received since [currentAccessToken]
 */
internal class TokenRefresher(private val tokensRepository: TokensRepository) {

    /**
     * Concurrent callers holding the same stale token cause one refresh; later callers find a
     * newer stored token and return it.
     */
    @Synchronized
    fun getFreshAccessToken(
        currentAccessToken: String,
    ): String? {
        val accessToken = tokensRepository.getAccessToken()
        return if (accessToken != null && accessToken != currentAccessToken) {
            accessToken
        } else {
            refreshToken()
        }
    }

    /**
     * Blocks the calling thread until the suspend refresh finishes.
     */
    private fun refreshToken(): String? = runBlocking { tokensRepository.refreshAccessToken() }
}
