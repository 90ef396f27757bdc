package com.dravilor.sgmarkets.utils

import android.app.Activity
import com.dravilor.sgmarkets.R

object ThemeUtils {

    /**
     * Puts the app theme on the activity in place of the one it was started with. Call it before
     * super.onCreate, so the window and the inflated views use it.
     */
    fun ensureRuntimeTheme(activity: Activity) {
        activity.setTheme(R.style.AppTheme)
    }
}
