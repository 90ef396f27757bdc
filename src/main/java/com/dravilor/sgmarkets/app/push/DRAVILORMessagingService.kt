/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message goes through
 * NotificationPayloadMapper and, if that yields a payload, NotificationHelper shows it. A new
 * token only schedules work through WorkScheduler; the token string itself is not used here.
 */
package com.dravilor.sgmarkets.app.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dravilor.sgmarkets.app.worker.WorkScheduler
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber

class DRAVILORMessagingService : FirebaseMessagingService() {

    @Inject protected lateinit var notificationHelper: NotificationHelper
    @Inject protected lateinit var notificationPayloadMapper: NotificationPayloadMapper
    @Inject protected lateinit var workScheduler: WorkScheduler

    override fun onCreate() {
        // Injection runs before super.onCreate so the lateinit fields are set before any message
        // or token callback.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.tag(TAG).d("message received")

        val payload = notificationPayloadMapper.createNotificationPayload(message)

        // A null payload means a required data key was missing, so nothing is shown.
        if (payload != null) {
            notificationHelper.showDefaultNotification(message.messageId, payload)
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Timber.tag(TAG).d("new token received")
        workScheduler.scheduleRefreshToken()
    }

    companion object {
        private const val TAG = "push_service"
    }
}
