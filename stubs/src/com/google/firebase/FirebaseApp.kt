/*
 * Stand-in for com.google.firebase:firebase-common (Firebase needs Google Play services and
 * Google's servers, neither of which is here): the default app, which holds the application
 * context the other Firebase stand-ins work with.
 */
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var defaultApp: FirebaseApp? = null

        /** Each call takes the given context (a new Application under each Robolectric test). */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext ?: context).also { defaultApp = it }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            checkNotNull(defaultApp) { "Default FirebaseApp is not initialized in this process." }
    }
}
