/*
 * Supplies a token-refresh component with the app's stored OAuth tokens. Token reads and expiry
 * answers come straight from the token holder. A refresh sends the stored refresh token in a
 * request built by the OAuth helper and saves the tokens from the response. A failed refresh
 * clears the tokens and broadcasts a logout intent so that other parts of the app can react.
 */
package com.dravilor.sgmarkets.data

import android.content.Context
import android.content.Intent

import com.lansavo.adutils.auth.AccessTokenState
import com.lansavo.adutils.auth.TokensRepository
import com.dravilor.sgmarkets.data.net.common.OAuthHelper
import com.dravilor.sgmarkets.data.net.common.TokenHolder
import com.dravilor.sgmarkets.di.common.ApplicationContext

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

class ADUtilsAuthTokenRepository(
    private val tokenHolder: TokenHolder,
    private val oAuthHelper: OAuthHelper,
    @ApplicationContext private val context: Context,
    private val okHttpClientProvider: Provider<OkHttpClient>,
) : TokensRepository {

    override fun getAccessToken() = tokenHolder.accessToken

    /**
     * The token passed in is ignored, and the state depends only on the holder's refresh flag.
     */
    override fun accessTokenState(accessToken: String?) =
        if (tokenHolder.shouldRefreshToken) AccessTokenState.EXPIRED else AccessTokenState.VALID

    override suspend fun refreshAccessToken(): String? {
        return when (val refreshToken = tokenHolder.refreshToken) {
            // If there is no refresh token, nothing is sent and null is returned, so the stored
            // tokens stay untouched.
            null -> null
            else -> {
                val request = oAuthHelper.refreshRequest(refreshToken)
                // execute blocks, so it runs on Dispatchers.Default instead of the caller's
                // dispatcher.
                val response = withContext(Dispatchers.Default) {
                    okHttpClientProvider.get().newCall(request).execute()
                }
                // A non-success status closes the body and ends the session. An IOException thrown
                // by execute is not caught here and reaches the caller.
                if (!response.isSuccessful) {
                    response.close()
                    logout()
                    return null
                }
                // The value returned by saving the response's tokens is what the caller receives.
                tokenHolder.saveAccessTokens(response)
            }
        }
    }

    fun logout() {
        tokenHolder.removeTokens()
        val logout = Intent(LOGOUT_BROADCAST)
        context.sendBroadcast(logout)
    }

    companion object {
        const val LOGOUT_BROADCAST = "logout"
    }
}
