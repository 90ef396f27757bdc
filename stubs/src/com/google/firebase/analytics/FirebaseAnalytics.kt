/*
 * Stand-in for com.google.firebase:firebase-analytics (it needs Google Play services and Google's
 * servers, neither of which is here): events, screens and user properties go to the log.
 */
package com.google.firebase.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "event $name ${params ?: ""}")
    }

    /** screenClassOverride null: the activity's own class name is recorded. */
    fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) {
        Log.i(TAG, "screen $screenName (${screenClassOverride ?: activity.javaClass.simpleName})")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "user property $name=$value")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
