/*
 * Turns a RemoteMessage's data map into a NotificationPayload and requires the "message", "title"
 * and "url" keys. If any key is missing, the result is null.
 */
package com.dravilor.sgmarkets.app.push

import com.google.firebase.messaging.RemoteMessage

class NotificationPayloadMapper {

    fun createNotificationPayload(message: RemoteMessage): NotificationPayload? {
        val msg = message.data[KEY_MESSAGE]
        val title = message.data[KEY_TITLE]
        val url = message.data[KEY_URL]
        // Example: data with a title and url but no message returns null.
        return if (msg != null && title != null && url != null) {
            NotificationPayload(
                title = title,
                message = msg,
                url = url
            )
        } else {
            // invalid payload: no notification
            null
        }
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_TITLE = "title"
        private const val KEY_URL = "url"
    }
}
