/*
 * Data taken from a push message for display and navigation.
 */
package com.dravilor.sgmarkets.app.push

data class NotificationPayload(
    val title: String?,
    val message: String?,
    val url: String?
)
