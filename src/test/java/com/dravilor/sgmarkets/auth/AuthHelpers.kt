package com.dravilor.sgmarkets.auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL

/** The extra under which the navigation stand-in carries a screen. */
const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"

val AppTest.prefs: SharedPreferences get() = app.getSharedPreferences("default", Context.MODE_PRIVATE)

/** Calls the server outside the app; returns the status code and the body. */
fun call(method: String, path: String, token: String? = null, body: String? = null): Pair<Int, String> {
    val connection = URL(System.getProperty("sgmarkets.server") + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
    if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    val status = connection.responseCode
    val text = (if (status < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText() ?: ""
    connection.disconnect()
    return status to text
}

/** A session of [user] at the server, outside the app: the token response. */
fun AppTest.session(user: String): JSONObject =
    JSONObject(call("POST", "/oauth/token", body = "grant_type=authorization_code&code=${signInCode(user)}&redirect_uri=sgm://login").second)

/** A navigation of the login page's WebView to [url] (or a load of one of its parts), as the WebView reports it to its client. */
fun webRequest(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Logs [user] in through the login screen: its WebView shows the server's login page, the form
 * (filled in by signInCode) ends on the sgm:// redirect, which the screen's WebViewClient takes.
 * Returns the screen and the intent of the activity it then asks for.
 */
fun AppTest.logInThroughPage(user: String): Pair<LoginActivity, Intent> {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    val webView = login.findViewById<WebView>(R.id.webView)
    val page = org.robolectric.Shadows.shadowOf(webView).lastLoadedUrl
    assertTrue(call("GET", page.removePrefix(server)).second.contains("action=\"/oauth/login\""))
    assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, webRequest("sgm://login?code=${signInCode(user)}")))
    return login to nextStarted()
}

/** The launcher activity, as the host starts it. */
fun launchMain(intent: Intent? = null): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup()

val MainActivity.tab: Fragment? get() = supportFragmentManager.findFragmentById(R.id.containerFrame)

/** Selects a bottom-navigation tab, as a tap does, and waits for its fragment. */
fun <T : Fragment> AppTest.selectTab(activity: MainActivity, id: Int, type: Class<T>): T {
    waitUntil { activity.findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(id) != null }
    activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = id
    waitUntil { type.isInstance(activity.tab) }
    @Suppress("UNCHECKED_CAST")
    return activity.tab as T
}

fun assertStarts(type: Class<*>, intent: Intent) = assertEquals(type.name, intent.component!!.className)
