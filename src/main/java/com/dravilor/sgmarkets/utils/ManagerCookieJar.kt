/*
 * Backs OkHttp's cookie handling with the Android WebView CookieManager, so HTTP calls and web
 * views read and write one cookie store, keyed by the full URL string.
 */
package com.dravilor.sgmarkets.utils

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

internal class ManagerCookieJar : CookieJar {

    private val manager = CookieManager.getInstance()!!

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val uri = url.toString()
        for (cookie in cookies)
            manager.setCookie(uri, cookie.toString())
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val uri = url.toString()
        // Stored cookies come back as one joined string, such as a=1; b=2, which the split below
        // turns into separate name=value pairs.
        val cookies = manager.getCookie(uri)

        if (cookies.isNullOrEmpty()) return ArrayList()

        // A stored pair that is not a valid cookie (no name, say) is skipped.
        return cookies.split(";")
            .mapNotNull { Cookie.parse(url, it) }
    }
}
