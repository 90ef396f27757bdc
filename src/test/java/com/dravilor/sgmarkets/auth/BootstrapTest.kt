/*
 * Checks what the application does at startup for a returning user. A subclass stores a real
 * session before the app's own onCreate runs. The single test then inspects the Rx error handler,
 * Firebase and Crashlytics setup, the notification channel, the WorkManager factory, and the first
 * document sync against the server's own list.
 */
package com.dravilor.sgmarkets.auth

import android.app.NotificationManager
import android.content.Context
import androidx.work.impl.WorkManagerImpl
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.app.SoGeApplication
import com.dravilor.sgmarkets.app.push.NotificationHelper
import com.dravilor.sgmarkets.core.NetworkError
import com.dravilor.sgmarkets.core.SyncSource
import com.google.firebase.FirebaseApp
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@Config(application = BootstrapTest.ReturningUserApp::class)
class BootstrapTest : AppTest() {

    /** The app as it starts for a user who signed in (jdoe) on an earlier run. */
    class ReturningUserApp : SoGeApplication() {
        override fun onCreate() {
            val server = System.getProperty("sgmarkets.server")
            val query = "username=jdoe&password=secret&redirect_uri=" + URLEncoder.encode("sgm://login", "UTF-8")
            val form = URL("$server/oauth/login?$query").openConnection() as HttpURLConnection
            // Redirects are not followed, so the Location header of the form's answer can be read;
            // the authorization code follows code= in it.
            form.instanceFollowRedirects = false
            val code = form.getHeaderField("Location").substringAfter("code=")
            val tokens = JSONObject(call("POST", "/oauth/token", body = "grant_type=authorization_code&code=$code&redirect_uri=sgm://login").second)
            // commit() writes synchronously, and an expiry of now plus 1,800,000 ms (30 minutes)
            // keeps the tokens valid. All of this happens before super.onCreate, so the app's
            // startup already finds the session.
            getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putString("access_token", tokens.getString("access_token"))
                .putString("refresh_token", tokens.getString("refresh_token"))
                .putLong("expiration_date", System.currentTimeMillis() + 1_800_000).commit()
            super.onCreate()
        }
    }

    /** The graph, the Rx error rule, crash reporting, the channel, WorkManager and the first document sync. */
    @Test
    fun startupPreparesTheAppAndSyncsDocuments() {
        val application = app as SoGeApplication

        val handler = RxJavaPlugins.getErrorHandler()!!
        handler.accept(UndeliverableException(NetworkError)) // an app error is only logged
        try {
            // The handler rethrows an UndeliverableException that wraps a foreign error; reaching
            // fail means the error was swallowed.
            handler.accept(UndeliverableException(IllegalStateException("bug")))
            fail("a foreign error must crash the app")
        } catch (expected: UndeliverableException) {
        }

        assertSame(application, FirebaseApp.getInstance().applicationContext)
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.msg == "crash collection enabled: true" })

        val manager = app.getSystemService(NotificationManager::class.java)
        val channel = manager.getNotificationChannel(NotificationHelper.getDefaultChannel(app))
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.importance)

        // assertSame requires that WorkManager was configured with the app's own workerFactory
        // instance, not just an equal one.
        assertSame(application.workerFactory, WorkManagerImpl.getInstance(app).configuration.workerFactory)

        waitUntil { application.documentRepository.documents.value != null }
        val sync = application.documentRepository.documents.value!!
        // REMOTE shows that the first sync came from the server, not from a cache.
        assertEquals(SyncSource.REMOTE, sync.source)
        val listed = JSONArray(call("GET", "/offline-documents-api/v1/document", prefs.getString("access_token", null)).second)
        assertEquals((0 until listed.length()).map { listed.getJSONObject(it).getString("title") }, sync.documents.map { it.title })
    }
}
