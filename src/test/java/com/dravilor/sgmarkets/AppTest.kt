package com.dravilor.sgmarkets

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Base of the app's tests: the real SoGeApplication starts for each test against the server stand-in. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val app: Context get() = RuntimeEnvironment.getApplication()
    val server: String get() = System.getProperty("sgmarkets.server")!!

    /**
     * A phone starts in touch mode, where the home cells take no focus. Out of it (the host's
     * default) the first home cell takes focus, and a list update can leave it detached while the
     * scroll view lays out, which throws.
     */
    @Before
    fun enterTouchMode() {
        android.app.ActivityThread.currentActivityThread().instrumentation.setInTouchMode(true)
    }

    /** The host creates the manifest's content providers as the app starts (Picasso's gives Picasso.get() its context). */
    @Before
    fun createProviders() {
        @Suppress("DEPRECATION")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    @After
    fun resetWorkManager() {
        // SoGeApplication initialises WorkManager itself, and its instance outlives the test.
        WorkManagerImpl.setDelegate(null)
        // initialize() would otherwise hand the next app this one (its context, its worker factory)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // and its constraint trackers (network, battery, storage), still listening to this test's system services
        Trackers::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper until [done] holds, while background work (io threads, the server) goes on. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Starts the activity that the app asked for, as the host would, and checks its class. */
    fun <T : Activity> launchNext(type: Class<T>): T {
        val intent = nextStarted()
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The login page's form, as a user fills it in: returns the one-time code of the sgm:// redirect. */
    fun signInCode(user: String = "jdoe", password: String = "secret"): String {
        val query = "username=$user&password=$password&redirect_uri=" + URLEncoder.encode("sgm://login", "UTF-8")
        val connection = URL("$server/oauth/login?$query").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        connection.disconnect()
        return location.substringAfter("code=")
    }

    /** Signs in at the server and keeps the tokens where the app's TokenHolder reads them. */
    fun signIn(user: String = "jdoe") {
        val connection = URL("$server/oauth/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("grant_type=authorization_code&code=${signInCode(user)}&redirect_uri=sgm://login".toByteArray())
        }
        val json = JSONObject(connection.inputStream.bufferedReader().readText())
        app.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
            .putString("access_token", json.getString("access_token"))
            .putString("refresh_token", json.getString("refresh_token"))
            .putLong("expiration_date", System.currentTimeMillis() + json.getLong("expires_in") * 500)
            .commit()
    }
}

/** Does what a pull on the swipe-refresh layout ends in: its listener is told to refresh. */
fun SwipeRefreshLayout.pull() {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    isRefreshing = true
    (field.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
