/*
 * Stand-in for me.aartikov.alligator.listeners (not served by any registry here): receives the
 * results of screens started for a result.
 */
package me.aartikov.alligator.listeners

import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult

fun interface ScreenResultListener {
    fun onScreenResult(screenClass: Class<out Screen>?, result: ScreenResult?)
}
