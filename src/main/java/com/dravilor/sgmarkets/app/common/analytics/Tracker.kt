/*
 * Contract for logging events, reporting the current screen and tagging the user group.
 */
package com.dravilor.sgmarkets.app.common.analytics

import android.app.Activity

interface Tracker {
    fun logEvent(event: Event)
    fun setCurrentScreen(activity: Activity, screen: Screen)
    fun setUserGroup(userGroup: UserGroup)
}
