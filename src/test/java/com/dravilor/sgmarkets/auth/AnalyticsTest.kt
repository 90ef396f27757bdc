/*
 * Checks that each screen reports itself to analytics when it resumes. The test walks the login
 * screen, the home, contacts and profile tabs, and three activities built directly with a screen
 * extra. It then compares the set of "screen ..." messages logged under the FirebaseAnalytics tag
 * with the expected screen names and the activities that own them.
 */
package com.dravilor.sgmarkets.auth

import android.app.Activity
import android.content.Intent
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.contacts.ContactsFragment
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.home.HomeFragment
import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.profile.ProfileFragment
import com.dravilor.sgmarkets.app.search.SearchActivity
import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class AnalyticsTest : AppTest() {

    /** Each screen's onResume names it to the Firebase analytics stand-in (which logs it). */
    @Test
    fun eachScreenIsTrackedOnResume() {
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // The login screen has already resumed at this point, so its "screen login" entry is
        // logged before any session exists.
        signIn("jdoe")
        val main = launchMain().get()
        waitUntil { main.tab is HomeFragment }
        selectTab(main, R.id.contacts, ContactsFragment::class.java)
        selectTab(main, R.id.profile, ProfileFragment::class.java)
        val screens = listOf<Pair<Class<out Activity>, SoGeScreen>>(
            SearchActivity::class.java to SoGeScreen.Search,
            ServiceListActivity::class.java to SoGeScreen.ServiceList(false),
            DetailActivity::class.java to SoGeScreen.Detail.Link("$server/oauth/authorize", "Sign in")
        )
        // Each activity gets its screen in the KEY_SCREEN extra, so it opens as navigation would
        // open it without going through the UI.
        for ((type, screen) in screens) Robolectric.buildActivity(type, Intent(app, type).putExtra(KEY_SCREEN, screen)).setup()

        // Comparing sets ignores order and repeats, so a screen resumed twice or another logged
        // line does not fail the test. Only messages with the "screen " prefix are kept.
        assertEquals(
            setOf(
                "screen login (LoginActivity)", "screen home (MainActivity)", "screen contacts (MainActivity)",
                "screen profile (MainActivity)", "screen search (SearchActivity)",
                "screen service_list (ServiceListActivity)", "screen detail (DetailActivity)"
            ),
            ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("screen ") }.toSet()
        )
    }
}
