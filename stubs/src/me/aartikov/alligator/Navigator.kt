/*
 * Stand-in for me.aartikov.alligator (not served by any registry here): the navigator's faces as
 * the app injects them (commands, binding, screen lookup, activity results).
 */
package me.aartikov.alligator

import android.app.Activity
import android.content.Intent

interface Navigator {
    /** Opens the screen on top of the current one. */
    fun goForward(screen: Screen)

    /** Opens the screen in place of the current one. */
    fun replace(screen: Screen)

    /** Opens the screen as the only one of a new task. */
    fun reset(screen: Screen)

    /** Closes the current screen. */
    fun goBack()

    /** Shows the screen in the bound context's screen switcher. */
    fun switchTo(screen: Screen)
}

/** Commands run against the bound context; while none is bound they wait. */
interface NavigationContextBinder {
    fun bind(navigationContext: NavigationContext)

    /** Lets go of the context only if it belongs to this activity. */
    fun unbind(activity: Activity)
}

/** Fed from Activity.onActivityResult, so results of screens started for a result come back. */
fun interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** Reads back the screen an activity was started with. */
class ScreenResolver internal constructor() {
    @Suppress("UNCHECKED_CAST")
    fun <ScreenT : Screen> getScreen(activity: Activity): ScreenT =
        activity.intent?.getSerializableExtra(KEY_SCREEN) as ScreenT?
            ?: throw IllegalArgumentException("${activity.javaClass.simpleName} was not started with a screen.")
}
