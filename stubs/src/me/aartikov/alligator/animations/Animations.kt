/*
 * Stand-in for me.aartikov.alligator.animations (not served by any registry here): the animation
 * played when an activity is started or finished.
 */
package me.aartikov.alligator.animations

import android.app.Activity
import androidx.annotation.AnimRes

interface TransitionAnimation {
    /** Called right after the activity started another one or finished. */
    fun applyToActivity(activity: Activity)

    companion object {
        /** Leaves the system's own animation. */
        val DEFAULT: TransitionAnimation = object : TransitionAnimation {
            override fun applyToActivity(activity: Activity) {}
        }
    }
}

class SimpleTransitionAnimation(@AnimRes private val enterAnimation: Int, @AnimRes private val exitAnimation: Int) :
    TransitionAnimation {
    override fun applyToActivity(activity: Activity) {
        activity.overridePendingTransition(enterAnimation, exitAnimation)
    }
}

/** Extra data a command may pass to the animation provider; the app's commands pass none. */
interface AnimationData
