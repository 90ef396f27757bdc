/*
 * Stores the access token, refresh token and expiry time from a JSON token response in
 * SharedPreferences, and reads them back through computed properties. saveAccessTokens parses the
 * response and writes all three values through updateAccessTokensValues. shouldRefreshToken
 * compares the stored expiry with the current time. removeTokens clears both tokens, and
 * deleteCookies wipes WebView cookies.
 */
package com.dravilor.sgmarkets.data.net.common

import android.content.Context
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.dravilor.sgmarkets.di.common.ApplicationContext
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Response
import org.json.JSONObject

class TokenHolder(
        @ApplicationContext private val context: Context,
        private val preferences: SharedPreferences
) {

    /**
     * The same keys are used for writing and reading, so a renamed key orphans values already
     * saved.
     */
    private companion object {
        private const val EXPIRATION_DATE = "expiration_date"
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
    }

    /**
     * True only when a non-empty refresh token exists, an expiry is stored and that expiry is
     * already past. The 0 default never applies because contains is checked first.
     */
    val shouldRefreshToken: Boolean
        get() = hasRefreshToken && preferences.contains(EXPIRATION_DATE)
                && preferences.getLong(EXPIRATION_DATE, 0) < Date().time

    val accessToken: String?
        get() = preferences.getString(ACCESS_TOKEN, null)

    /**
     * An empty stored string counts as no token.
     */
    val hasAccessToken: Boolean
        get() = preferences.contains(ACCESS_TOKEN) && !preferences.getString(ACCESS_TOKEN, null).isNullOrEmpty()


    val refreshToken: String?
        get() = preferences.getString(REFRESH_TOKEN, null)

    val hasRefreshToken: Boolean
        get() = preferences.contains(REFRESH_TOKEN) && !preferences.getString(REFRESH_TOKEN, null).isNullOrEmpty()

    /**
     * string() consumes the body, so it can be read only once. getString and getLong throw
     * JSONException when a key is missing, and then nothing is saved.
     */
    fun saveAccessTokens(response: Response?): String {
        val responseBody = response?.body()?.string()
        val responseJSONObject = JSONObject(responseBody)
        val accessToken = responseJSONObject.getString(ACCESS_TOKEN)
        val refreshToken = responseJSONObject.getString("refresh_token")
        // Tokens are treated as expired halfway through their lifetime
        val expiresIn = TimeUnit.SECONDS.toMillis(responseJSONObject.getLong("expires_in") / 2)
        // For example, expires_in 3600 becomes 1800 s, so 1,800,000 ms is added to the current
        // time.
        val expirationDate = Date().time + expiresIn
        updateAccessTokensValues(accessToken, refreshToken, expirationDate)
        return accessToken
    }

    /**
     * The expiry stays stored, but shouldRefreshToken is still false because it also needs a
     * refresh token.
     */
    fun removeTokens() {
        val editor = preferences.edit()
        editor.remove(ACCESS_TOKEN)
        editor.remove(REFRESH_TOKEN)
        editor.apply()
    }

    @Suppress("DEPRECATION")
    fun deleteCookies() {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        val cookieManager = CookieManager.getInstance()
        // Cookies are removed between startSync and stopSync, then sync flushes the removal.
        cookieSyncManager.startSync()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncManager.stopSync()
        cookieSyncManager.sync()
    }

    /**
     * One editor writes all three values together in a single asynchronous apply.
     */
    private fun updateAccessTokensValues(accessToken: String, refreshToken: String, expirationDate: Long) {
        val editor = preferences.edit()
        editor.putString(ACCESS_TOKEN, accessToken)
        editor.putString(REFRESH_TOKEN, refreshToken)
        editor.putLong(EXPIRATION_DATE, expirationDate)
        editor.apply()
    }
}
