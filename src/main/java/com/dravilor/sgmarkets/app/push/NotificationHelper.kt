/*
 * Builds and shows push notifications, and turns notification-launched intents into navigation.
 * showDefaultNotification derives an id from the message id, builds a pending intent that opens
 * the link detail screen with a built back stack, and posts the notification.
 * processNotificationIntentIfAny reads title and url extras from an intent and replaces the
 * current screen when both exist. The NotificationManager is looked up once and shared by posting
 * and cancelAll.
 */
package com.dravilor.sgmarkets.app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeNavigationFactory
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.di.common.ApplicationContext
import com.dravilor.sgmarkets.utils.dumpBundle
import me.aartikov.alligator.Navigator
import me.aartikov.alligator.destinations.ActivityDestination
import timber.log.Timber

class NotificationHelper(
    @ApplicationContext private val context: Context,
    private val navigator: Navigator,
    private val navigationFactory: SoGeNavigationFactory
) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showDefaultNotification(messageId: String?, payload: NotificationPayload) {

        // Example: messageId "abc" gives "abc".hashCode() as the id. A null messageId always gives
        // 0, so a later id-less notification replaces the earlier one and reuses its
        // pending-intent request code.
        val id = messageId?.hashCode() ?: DEFAULT_NOTIFICATION_ID
        val notification = NotificationCompat.Builder(
            context,
            getDefaultChannel(context)
        )
            .setSmallIcon(R.drawable.ic_sg_logo_monochrome)
            .setContentTitle(payload.title)
            .setContentText(payload.message)
            .setAutoCancel(true)
            .setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
            .setContentIntent(createPendingIntent(id, payload))
            .build()

        notificationManager.notify(id, notification)
    }

    /**
     * Returns true only when the extras hold both a "title" and a "url" string. The inner let
     * yields null when url is absent, and that null also falls through to the false branch.
     */
    fun processNotificationIntentIfAny(intent: Intent): Boolean {

        dumpBundle(intent.extras, TAG_LOG)

        return intent.extras?.getString(KEY_DATA_TITLE)?.let { title ->
            intent.extras?.getString(KEY_DATA_URL)?.let { url ->
                Timber.tag(TAG_LOG).d("title and url found : opening details screen")
                val screen = SoGeScreen.Detail.Link(
                    url = url,
                    title = title,
                    showOpenInBrowser = true
                )
                navigator.replace(screen)
                true
            }
        } ?: run {
            Timber.tag(TAG_LOG).d("title and url NOT found : no redirection")
            false
        }
    }

    fun removeAllNotifications() {
        notificationManager.cancelAll()
    }

    private fun createPendingIntent(requestCode: Int, payload: NotificationPayload): PendingIntent {

        val screen = SoGeScreen.Detail.Link(
            url = payload.url,
            title = payload.title,
            showOpenInBrowser = true
        )

        // The cast expects the factory to map the Link screen to an ActivityDestination; any other
        // destination type throws ClassCastException here.
        val intent =
            (navigationFactory.getDestination(SoGeScreen.Detail.Link::class.java) as ActivityDestination)
                .createIntent(context, screen, null)

        // addNextIntentWithParentStack adds the activity's declared parent chain, so Back from the
        // opened screen goes to its parents instead of leaving the app.
        return TaskStackBuilder.create(context).run {
            addNextIntentWithParentStack(intent)
            // Each notification's id is its request code, so each keeps its own PendingIntent.
            getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)!!
        }
    }

    companion object {

        private const val DEFAULT_NOTIFICATION_ID = 0

        private const val KEY_DATA_TITLE = "title"
        private const val KEY_DATA_URL = "url"

        /**
         * The channel id comes from a string resource and is used for every notification built
         * here.
         */
        fun getDefaultChannel(context: Context): String {
            return context.getString(R.string.default_notification_channel_id)
        }

        private const val TAG_LOG = "NotificationHelper"
    }
}
