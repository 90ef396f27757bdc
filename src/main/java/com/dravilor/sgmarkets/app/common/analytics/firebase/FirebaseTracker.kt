/*
 * Implements Tracker with Firebase Analytics, whose instance is fetched once from the application
 * context when the tracker is built. Each call forwards the sealed object's name string unchanged,
 * with no event parameters and no screen class override.
 */
package com.dravilor.sgmarkets.app.common.analytics.firebase

import android.app.Activity
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.dravilor.sgmarkets.app.common.analytics.Event
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.analytics.UserGroup
import com.dravilor.sgmarkets.di.common.ApplicationContext

class FirebaseTracker(@ApplicationContext context: Context) : Tracker {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun logEvent(event: Event) {
        firebaseAnalytics.logEvent(event.name, null)
    }

    override fun setCurrentScreen(activity: Activity, screen: Screen) {
        firebaseAnalytics.setCurrentScreen(activity, screen.name, null)
    }

    override fun setUserGroup(userGroup: UserGroup) {
        // The key is fixed, so each call replaces the group value set by the one before.
        firebaseAnalytics.setUserProperty("user_group", userGroup.name)
    }
}
