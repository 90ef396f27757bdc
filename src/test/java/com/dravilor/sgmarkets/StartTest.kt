/*
 * Checks that on a fresh install, with no session stored, starting MainActivity leads straight to
 * LoginActivity.
 */
package com.dravilor.sgmarkets

import com.dravilor.sgmarkets.app.login.LoginActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun freshInstallOpensLogin() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: android.content.Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept in
        // started before the poll ends.
        waitUntil { app.nextStartedActivity?.also { started = it } != null }
        assertEquals(LoginActivity::class.java.name, started!!.component!!.className)
    }
}
