package com.dravilor.sgmarkets.contacts

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import com.dravilor.sgmarkets.app.push.DRAVILORMessagingService
import com.dravilor.sgmarkets.auth.assertStarts
import com.dravilor.sgmarkets.auth.logInThroughPage
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.PrintStream
import java.util.Collections

class PushTest : AppTest() {
    private val hub = "/insight-notification-hub/api/v1/Registrations"
    private val prefs get() = app.getSharedPreferences("default", Context.MODE_PRIVATE)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val token get() = FirebaseInstanceId.getInstance().instanceId.result.token

    /** The requests the server stand-in answers, as it logs them ("METHOD URI PROTOCOL -> status"). */
    private val serverLog: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private val out = System.out.also { original ->
        System.setOut(object : PrintStream(original, true) {
            override fun println(x: String?) {
                x?.let { serverLog.add(it) }
                super.println(x)
            }
        })
    }

    @After
    fun restoreOut() = System.setOut(out)

    private fun requests(start: String) = synchronized(serverLog) { serverLog.filter { it.startsWith(start) } }

    private fun messagingService() = Robolectric.buildService(DRAVILORMessagingService::class.java).create().get()

    private fun screenOf(intent: Intent) = intent.getSerializableExtra("me.aartikov.alligator.KEY_SCREEN")

    /** The login screen's WebView reaches the sgm:// redirect of the server's login form. */
    private fun logIn(user: String) = assertStarts(MainActivity::class.java, logInThroughPage(user).second)

    /** A data push becomes a notification on the default channel whose tap opens its link; so does a launch with its extras. */
    @Test
    fun pushIsShownAndOpensItsLink() {
        val url = "$server/research/weekly"
        messagingService().onMessageReceived(RemoteMessage(mapOf("message" to "Rates are up", "title" to "Weekly", "url" to url), "m-1"))
        val notification = notifications.getNotification("m-1".hashCode())
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.channelId)
        assertEquals("Weekly", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Rates are up", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        val stack = shadowOf(notification.contentIntent).savedIntents
        assertEquals(listOf(MainActivity::class.java.name, DetailActivity::class.java.name), stack.map { it.component!!.className })
        assertEquals(SoGeScreen.Detail.Link(url, "Weekly", true), screenOf(stack.last()))

        // The system's own notification of a push opens the launcher with the push's data
        val main = Robolectric.buildActivity(
            MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("title", "Weekly").putExtra("url", url)
        ).setup().get()
        val detail = nextStarted()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(SoGeScreen.Detail.Link(url, "Weekly", true), screenOf(detail))
        assertTrue(main.isFinishing)
    }

    /** Each notification keeps its own link when another push arrives. */
    @Test
    fun eachNotificationOpensItsOwnLink() {
        val service = messagingService()
        service.onMessageReceived(RemoteMessage(mapOf("message" to "Oil", "title" to "Oil Quarterly", "url" to "$server/oil"), "m-4"))
        service.onMessageReceived(RemoteMessage(mapOf("message" to "Rates", "title" to "Rates Pulse", "url" to "$server/rates"), "m-5"))
        val oil = shadowOf(notifications.getNotification("m-4".hashCode()).contentIntent).savedIntents.last()
        assertEquals(SoGeScreen.Detail.Link("$server/oil", "Oil Quarterly", true), screenOf(oil))
    }

    /** A push without all of message, title and url shows nothing; a launch with a title but no url is an ordinary launch. */
    @Test
    fun incompletePushIsDropped() {
        val service = messagingService()
        service.onMessageReceived(RemoteMessage(mapOf("message" to "Rates are up", "title" to "Weekly"), "m-2"))
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Weekly", "url" to "$server/x"), "m-3"))
        assertEquals(0, notifications.allNotifications.size)

        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("title", "Weekly")).setup()
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    /** Login registers this install's push token at the hub; a new token is sent by the refresh work. */
    @Test
    fun loginRegistersPushTokenAndNewTokenUpdatesIt() {
        logIn("jdoe")
        val id = prefs.getString("registration_id", null)!!
        assertEquals("john.doe@client.example", prefs.getString("registration_email", null))
        assertEquals(1, requests("POST $hub?handle=$token ").count { it.endsWith("-> 200") })
        waitUntil { requests("PUT $hub?id=$id ").any { it.endsWith("-> 204") } }

        // The device's network is a validated one, as the refresh work's CONNECTED constraint asks
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val validated = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        FirebaseInstanceId.getInstance().deleteInstanceId()
        messagingService().onNewToken(token)
        val works = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("refresh_token").get() }
        waitUntil { works().single().state == WorkInfo.State.SUCCEEDED }
        assertEquals(2, requests("PUT $hub?id=$id ").count { it.endsWith("-> 204") })
        assertEquals(id, prefs.getString("registration_id", null))

        // A refresh that the hub refuses (it no longer knows the registration) fails; the next one still runs
        prefs.edit().putString("registration_id", "forgotten").commit()
        messagingService().onNewToken(token)
        waitUntil { works().any { it.state == WorkInfo.State.FAILED } }
        prefs.edit().putString("registration_id", id).commit()
        messagingService().onNewToken(token)
        waitUntil { requests("PUT $hub?id=$id ").count { it.endsWith("-> 204") } == 3 }
    }

    /** A stored registration is kept for the same user's next login; another user's is deleted and replaced. */
    @Test
    fun registrationFollowsTheLoggedInUser() {
        logIn("asmith")
        val alices = prefs.getString("registration_id", null)!!
        logIn("asmith")
        assertEquals(alices, prefs.getString("registration_id", null))
        assertEquals(1, requests("POST $hub").size)

        logIn("jdoe")
        assertEquals(1, requests("DELETE $hub?id=$alices ").count { it.endsWith("-> 204") })
        val johns = prefs.getString("registration_id", null)!!
        assertNotEquals(alices, johns)
        assertEquals("john.doe@client.example", prefs.getString("registration_email", null))
        assertEquals(2, requests("POST $hub").size)
        waitUntil { requests("PUT $hub?id=$johns ").isNotEmpty() }
    }
}
