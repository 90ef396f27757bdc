/*
 * Stand-in for me.aartikov.alligator.converters (not served by any registry here): how a screen
 * becomes an intent or a fragment, and an activity's outcome a screen result.
 */
package me.aartikov.alligator.converters

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import me.aartikov.alligator.ActivityResult
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

/** Builds the intent for a screen; no screen is read back from it. */
abstract class OneWayIntentConverter<ScreenT : Screen> {
    abstract fun createIntent(context: Context, screen: ScreenT): Intent
}

/** Turns an activity's outcome into a screen result; no outcome is built from a result. */
abstract class OneWayScreenResultConverter<ScreenResultT : ScreenResult> {
    abstract fun getScreenResult(activityResult: ActivityResult): ScreenResultT?
}

interface FragmentConverter<ScreenT : Screen> {
    fun createFragment(screen: ScreenT): Fragment

    fun getScreen(fragment: Fragment): ScreenT
}
