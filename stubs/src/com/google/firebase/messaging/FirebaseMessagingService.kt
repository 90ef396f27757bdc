/*
 * Stand-in for com.google.firebase:firebase-messaging (push needs Google Play services and
 * Google's servers, neither of which is here): the service base class the app's push service
 * extends, and the message it receives. Nothing delivers messages here: a caller (a test) hands
 * them to onMessageReceived and new tokens to onNewToken.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

/** A push message: its id and its data payload. */
class RemoteMessage(val data: Map<String, String>, val messageId: String? = null)
