package com.lansavo.adutils.auth

/**
 * Source of the access token for [TokensHandler]. refreshAccessToken returns the new access
 * token, or null when none could be obtained.
 */
interface TokensRepository {

    fun getAccessToken(): String?

    fun accessTokenState(accessToken: String?): AccessTokenState

    suspend fun refreshAccessToken(): String?
}
