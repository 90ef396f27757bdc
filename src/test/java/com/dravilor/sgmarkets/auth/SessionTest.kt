package com.dravilor.sgmarkets.auth

import android.app.Application
import android.content.Intent
import android.view.View
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.home.HomeFragment
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.profile.ProfileFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SessionTest : AppTest() {

    private fun waitForServices(user: String, edit: () -> Unit): String {
        signIn(user)
        val refreshToken = prefs.getString("refresh_token", null)!!
        edit()
        val main = launchMain().get()
        // The contacts tab needs the service list, which only a valid token gets
        waitUntil { main.findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.contacts) != null }
        assertNull(shadowOf(app as Application).nextStartedActivity)
        return refreshToken
    }

    /** An access token the server refuses (401) is refreshed with the refresh token, and the call retried. */
    @Test
    fun refusedTokenIsRefreshedAndCallRetried() {
        val oldRefresh = waitForServices("asmith") { prefs.edit().putString("access_token", "revoked").commit() }
        assertNotEquals("revoked", prefs.getString("access_token", null))
        assertNotEquals(oldRefresh, prefs.getString("refresh_token", null))
    }

    /** TokenHolder: past the stored expiry (half the lifetime) the token is refreshed before the call, though still good. */
    @Test
    fun tokenPastExpiryIsRefreshedBeforeTheCall() {
        var old: String? = null
        waitForServices("jdoe") {
            old = prefs.getString("access_token", null)
            prefs.edit().putLong("expiration_date", System.currentTimeMillis() - 1).commit()
        }
        assertNotEquals(old, prefs.getString("access_token", null))
        assertTrue(prefs.getLong("expiration_date", 0) > System.currentTimeMillis() + 1_700_000)
    }

    /** A refused refresh removes the tokens and broadcasts "logout": the profile shows its error, Main resets to Login. */
    @Test
    fun failedRefreshLogsOut() {
        signIn("asmith")
        val main = launchMain().get()
        waitUntil { main.tab is HomeFragment }
        prefs.edit().putString("access_token", "revoked").putString("refresh_token", "revoked").commit()

        val profile = selectTab(main, R.id.profile, ProfileFragment::class.java)
        val login = nextStarted()
        assertStarts(LoginActivity::class.java, login)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        waitUntil { profile.requireView().findViewWithTag<View>("error").visibility == View.VISIBLE }
        assertFalse(prefs.contains("access_token") || prefs.contains("refresh_token"))
    }
}
