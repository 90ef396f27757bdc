/*
 * Stand-in for me.aartikov.alligator (not served by any registry here): the types a screen, its
 * result and a transition are described with.
 */
package me.aartikov.alligator

import android.content.Intent
import android.net.Uri

/** A screen the navigator can open. Activity screens travel in the intent, so they are Serializable. */
interface Screen

/** What a screen started for a result hands back. */
interface ScreenResult

/** The outcome of an activity started for a result, before a converter turns it into a ScreenResult. */
class ActivityResult(val resultCode: Int, val intent: Intent?) {
    val dataUri: Uri?
        get() = intent?.data
}

enum class TransitionType { FORWARD, REPLACE, RESET, BACK }

enum class DestinationType { ACTIVITY, FRAGMENT }

/** The extra (intent) and argument (fragment) key a screen is kept under. */
internal const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"
