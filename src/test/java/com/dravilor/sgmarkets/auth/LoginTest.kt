package com.dravilor.sgmarkets.auth

import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.work.WorkManager
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    /** The code of the sgm:// redirect gives tokens, a push registration, a scheduled download, then Main. */
    @Test
    fun loginPageRedirectLogsIn() {
        val before = System.currentTimeMillis()
        val (login, next) = logInThroughPage("jdoe")
        assertStarts(MainActivity::class.java, next)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(login.isFinishing)

        assertTrue(prefs.getString("access_token", null)!!.isNotEmpty())
        assertTrue(prefs.getString("refresh_token", null)!!.isNotEmpty())
        // Tokens count as expired halfway through the server's expires_in (3600 s)
        val expiry = prefs.getLong("expiration_date", 0)
        assertTrue(expiry in before + 1_800_000..System.currentTimeMillis() + 1_800_000)

        assertEquals("john.doe@client.example", prefs.getString("registration_email", null))
        assertTrue(prefs.getString("registration_id", null)!!.isNotEmpty())
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("document_download").get().isEmpty())
    }

    /** A used code is refused by the server: error state, nothing stored, no navigation; a page error (not a part's) retries the auth URL. */
    @Test
    fun rejectedCodeAndPageErrorShowErrorState() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = login.findViewById<WebView>(R.id.webView)
        val authUrl = shadowOf(webView).lastLoadedUrl
        val error = login.findViewById<View>(R.id.stateful).findViewWithTag<View>("error")
        val refused = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "refused"
        }
        webView.webViewClient.onReceivedError(webView, webRequest("$server/logo.png", mainFrame = false), refused)
        assertNotEquals(View.VISIBLE, error.visibility)

        val code = signInCode("jdoe")
        call("POST", "/oauth/token", body = "grant_type=authorization_code&code=$code&redirect_uri=sgm://login")
        webView.webViewClient.shouldOverrideUrlLoading(webView, webRequest("sgm://login?code=$code"))
        waitUntil { error.visibility == View.VISIBLE }
        assertFalse(prefs.contains("access_token"))
        assertNull(shadowOf(app as Application).nextStartedActivity)

        // Any other page is the WebView's own; a failed load offers a retry from a fresh auth URL
        assertFalse(webView.webViewClient.shouldOverrideUrlLoading(webView, webRequest("$server/oauth/login?username=x")))
        webView.loadUrl("$server/unreachable")
        webView.webViewClient.onReceivedError(webView, webRequest("$server/unreachable"), refused)
        assertTrue(error.performClick())
        assertEquals(authUrl, shadowOf(webView).lastLoadedUrl)
    }
}
