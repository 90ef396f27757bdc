/*
 * Stand-in for com.google.firebase:firebase-crashlytics (it needs Google Play services and
 * Google's servers, neither of which is here): reports go to the log.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        Log.i(TAG, "crash collection enabled: $enabled")
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
