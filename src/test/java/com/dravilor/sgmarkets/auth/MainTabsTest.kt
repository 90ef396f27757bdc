package com.dravilor.sgmarkets.auth

import android.app.Application
import android.content.Intent
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.contacts.ContactsFragment
import com.dravilor.sgmarkets.app.documents.DocumentsFragment
import com.dravilor.sgmarkets.app.home.HomeFragment
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import com.dravilor.sgmarkets.app.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainTabsTest : AppTest() {

    /** A logged-in launch shows the services tab; the tabs switch, Contacts among them since jdoe has "IC". */
    @Test
    fun loggedInLaunchSwitchesTabs() {
        signIn("jdoe")
        val main = launchMain().get()
        waitUntil { main.tab is HomeFragment }
        selectTab(main, R.id.profile, ProfileFragment::class.java)
        selectTab(main, R.id.documents, DocumentsFragment::class.java)
        selectTab(main, R.id.contacts, ContactsFragment::class.java)
        selectTab(main, R.id.services, HomeFragment::class.java)
        assertNull(shadowOf(app as Application).nextStartedActivity)
    }

    /** A "logout" broadcast reaching MainActivity before IsLogged answered is ignored; afterwards it resets to Login. */
    @Test
    fun mainHonoursLogoutOnlyOnceLoggedInIsConfirmed() {
        signIn("asmith")
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        // Delivered at once, while the IsLogged answer still waits on the main looper
        shadowOf(app as Application).registeredReceivers.single { it.intentFilter.hasAction("logout") }
            .broadcastReceiver.onReceive(app, Intent("logout"))
        controller.resume()
        waitUntil { controller.get().tab is HomeFragment }
        assertNull(shadowOf(app as Application).nextStartedActivity)

        app.sendBroadcast(Intent("logout"))
        val login = nextStarted()
        assertStarts(LoginActivity::class.java, login)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
