/*
 * Each callback writes one debug line under the "ComponentCallbacks" tag and does nothing else, so
 * memory and configuration handling are left unchanged. onTrimMemory logs the level as its raw
 * number.
 */
package com.dravilor.sgmarkets.utils

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import timber.log.Timber

/**
 * Logs the memory and configuration callbacks the application receives.
 */
class LoggerComponentCallbacks : ComponentCallbacks2 {

    override fun onTrimMemory(level: Int) {
        Timber.tag(TAG).d("onTrimMemory (level=$level)")
    }

    override fun onLowMemory() {
        Timber.tag(TAG).d("onLowMemory")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Timber.tag(TAG).d("onConfigurationChanged (newConfig=$newConfig)")
    }

    private companion object {
        private const val TAG = "ComponentCallbacks"
    }
}
