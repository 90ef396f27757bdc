/*
 * Drives the profile tab. One test checks the user's name, initials and email as the server
 * reports them, then clicks each link row and checks the DetailActivity screen it starts. The
 * other test logs asmith in through the login page and sets up a push registration, synced
 * documents, a cookie and a notification. It then clicks logout and checks that each of these is
 * gone, both locally and at the server.
 */
package com.dravilor.sgmarkets.auth

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.profile.ProfileFragment
import com.dravilor.sgmarkets.app.push.NotificationHelper
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

class ProfileTest : AppTest() {

    /** The server's user, name title-cased, initials, email; each link opens Detail.Link with its URL. */
    @Test
    fun profileShowsUserAndOpensLinks() {
        signIn("lmartin")
        val controller = launchMain()
        val profile = selectTab(controller.get(), R.id.profile, ProfileFragment::class.java).requireView()
        val name = profile.findViewById<TextView>(R.id.name)
        // The name is filled in only after the user request answers, so the test waits for it
        // before reading the three fields.
        waitUntil { name.text.isNotEmpty() }
        assertEquals("Luc Martin", name.text.toString())
        assertEquals("LM", profile.findViewById<TextView>(R.id.initials).text.toString())
        assertEquals("luc.martin@client.example", profile.findViewById<TextView>(R.id.email).text.toString())

        // Each triple is the clicked view, the expected URL string and the expected title string.
        // The email row has no title, so its screen title must be the empty string.
        val links = listOf(
            Triple(R.id.important, R.string.disclaimer_url, R.string.account_link_important_notice),
            Triple(R.id.website, R.string.legal_notice_url, R.string.account_link_website_notice),
            Triple(R.id.cookies, R.string.cookies_url, R.string.account_link_cookies_policy),
            Triple(R.id.privacy, R.string.privacy_url, R.string.account_link_privacy),
            Triple(R.id.emailContainer, R.string.email_url, null)
        )
        for ((view, url, title) in links) {
            profile.findViewById<View>(view).performClick()
            val intent = nextStarted()
            assertStarts(DetailActivity::class.java, intent)
            // The screen travels as a serialized extra; the cast fails if a row opens any screen
            // other than Detail.Link.
            val screen = intent.getSerializableExtra(KEY_SCREEN) as SoGeScreen.Detail.Link
            assertEquals(app.getString(url), screen.url)
            assertEquals(title?.let { app.getString(it) } ?: "", screen.title)
            controller.pause().resume() // after a start the navigator waits for the next bind
        }
    }

    /** Logout deletes the hub registration and instance id, cancels notifications, clears documents, tokens and cookies, signs out at the server, then Login. */
    @Test
    fun logoutClearsTheSession() {
        val (_, next) = logInThroughPage("asmith")
        val accessToken = prefs.getString("access_token", null)!!
        val registration = prefs.getString("registration_id", null)!!
        val pushToken = FirebaseInstanceId.getInstance().instanceId.result!!.token
        // Launching Main with the intent the login screen asked for follows the real post-login
        // path.
        val main = launchMain(next).get()
        // Waiting for the cached documentSync file shows that the first sync has run, so its
        // absence later comes from logout.
        waitUntil { File(app.cacheDir, "documents/documentSync").exists() }
        CookieManager.getInstance().setCookie(server, "session=1")
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.notify(7, Notification.Builder(app, NotificationHelper.getDefaultChannel(app))
            .setSmallIcon(android.R.drawable.ic_dialog_info).build())

        val profile = selectTab(main, R.id.profile, ProfileFragment::class.java).requireView()
        waitUntil { profile.findViewById<TextView>(R.id.email).text.isNotEmpty() }
        profile.findViewById<View>(R.id.logout).performClick()
        val login = nextStarted()
        assertStarts(LoginActivity::class.java, login)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)

        assertFalse(prefs.contains("access_token") || prefs.contains("refresh_token") || prefs.contains("registration_id"))
        // A different instance id token shows that the old instance id was deleted.
        assertNotEquals(pushToken, FirebaseInstanceId.getInstance().instanceId.result!!.token)
        assertEquals(0, shadowOf(notifications).allNotifications.size)
        assertFalse(File(app.cacheDir, "documents/documentSync").exists())
        assertNull(CookieManager.getInstance().getCookie(server))
        // The old access token is revoked at the server, so userinfo answers 401.
        assertEquals(401, call("GET", "/oauth/userinfo", accessToken).first)
        val other = session("asmith").getString("access_token")
        // A fresh session of the same user that updates the old registration id gets 404, showing
        // the hub registration was deleted at the server, not only forgotten locally.
        assertEquals(404, call("PUT", "/insight-notification-hub/api/v1/Registrations?id=$registration", other, "{}").first)
    }
}
