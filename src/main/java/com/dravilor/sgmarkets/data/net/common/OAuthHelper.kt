package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.Settings
import com.lansavo.adutils.auth.TokensRepository
import javax.inject.Inject
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Addresses and requests of the OAuth server. The login page ends with a redirect to
 * sgm://login?code=<code>, and the code is exchanged for tokens with tokenRequest.
 */
class OAuthHelper @Inject constructor() {

    /**
     * Where the profile and logout requests read the access token; AuthInterceptor sets it.
     */
    internal var tokensRepository: TokensRepository? = null

    /**
     * The access token stored when the last request went through AuthInterceptor. It stands in
     * for the stored one once that is removed: ClientLoginRepository removes the tokens before it
     * builds the logout request.
     */
    @Volatile
    internal var lastAccessToken: String? = null

    val tokenUrl: HttpUrl
        get() = HttpUrl.get(Settings.endpoint("$SERVER/oauth/token"))

    val profileRequest: Request
        get() = authorizedRequest("$SERVER/oauth/userinfo")

    val logoutRequest: Request
        get() = authorizedRequest("$SERVER/oauth/logout")

    fun getAuthUrl(): String =
        Settings.endpoint("$SERVER/oauth/authorize?client_id=$CLIENT_ID&response_type=code&redirect_uri=$REDIRECT_URI")

    fun tokenRequest(code: String): Request = tokenRequest(
        FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("redirect_uri", REDIRECT_URI)
            .add("client_id", CLIENT_ID)
            .build()
    )

    fun refreshRequest(refreshToken: String): Request = tokenRequest(
        FormBody.Builder()
            .add("grant_type", "refresh_token")
            .add("refresh_token", refreshToken)
            .add("client_id", CLIENT_ID)
            .build()
    )

    private fun tokenRequest(body: FormBody) = Request.Builder().url(tokenUrl).post(body).build()

    /**
     * Carries "Authorization: Bearer <token>", so AuthInterceptor sends it as it is and adds none.
     */
    private fun authorizedRequest(url: String): Request {
        val accessToken = tokensRepository?.getAccessToken() ?: lastAccessToken
        return Request.Builder()
            .url(Settings.endpoint(url))
            .apply { accessToken?.let { header("Authorization", "Bearer $it") } }
            .build()
    }

    private companion object {
        private const val SERVER = "https://login.app.example"
        private const val CLIENT_ID = "sgmarkets"
        private const val REDIRECT_URI = "sgm://login"
    }
}
