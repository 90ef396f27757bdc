/*
 * Stand-in for me.aartikov.alligator.destinations (not served by any registry here): what a
 * registered screen is displayed by.
 */
package me.aartikov.alligator.destinations

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable
import me.aartikov.alligator.ActivityResult
import me.aartikov.alligator.KEY_SCREEN
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.converters.FragmentConverter
import me.aartikov.alligator.converters.OneWayIntentConverter
import me.aartikov.alligator.converters.OneWayScreenResultConverter

interface Destination

class ActivityDestination internal constructor(
    private val activityClass: Class<out Activity>?,
    private val intentConverter: OneWayIntentConverter<Screen>?,
    private val screenResultConverter: OneWayScreenResultConverter<*>?,
    /** Set for an activity started for a result. */
    internal val requestCode: Int?
) : Destination {
    /**
     * The converter's intent, or one for the registered activity carrying the screen under
     * KEY_SCREEN. callerActivityClass, the activity it is started from, may be null (as from a
     * notification); the intent does not depend on it.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createIntent(context: Context, screen: Screen, callerActivityClass: Class<out Activity>?): Intent =
        intentConverter?.createIntent(context, screen)
            ?: Intent(context, activityClass).putExtra(KEY_SCREEN, screen as Serializable)

    internal fun getScreenResult(activityResult: ActivityResult): ScreenResult? =
        screenResultConverter?.getScreenResult(activityResult)
}

class FragmentDestination internal constructor(private val fragmentConverter: FragmentConverter<Screen>) : Destination {
    fun createFragment(screen: Screen): Fragment = fragmentConverter.createFragment(screen)
}
