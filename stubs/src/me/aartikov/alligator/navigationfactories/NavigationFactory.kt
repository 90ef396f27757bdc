/*
 * Stand-in for me.aartikov.alligator.navigationfactories (not served by any registry here): the
 * registry of what displays each screen class. Subclasses register their screens in init.
 */
package me.aartikov.alligator.navigationfactories

import android.app.Activity
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.converters.FragmentConverter
import me.aartikov.alligator.converters.OneWayIntentConverter
import me.aartikov.alligator.converters.OneWayScreenResultConverter
import me.aartikov.alligator.destinations.ActivityDestination
import me.aartikov.alligator.destinations.Destination
import me.aartikov.alligator.destinations.FragmentDestination

interface NavigationFactory {
    /** Null for a screen class that was never registered. */
    fun getDestination(screenClass: Class<out Screen>): Destination?
}

open class GeneratedNavigationFactory : NavigationFactory {
    private val destinations = HashMap<Class<out Screen>, Destination>()
    /** Activities started for a result get request codes 1, 2, … in registration order. */
    private var resultRequestCodes = 0

    override fun getDestination(screenClass: Class<out Screen>): Destination? = destinations[screenClass]

    /** The activity is started with the screen in its intent. */
    fun <ScreenT : Screen> registerActivity(screenClass: Class<ScreenT>, activityClass: Class<out Activity>) {
        destinations[screenClass] = ActivityDestination(activityClass, null, null, null)
    }

    /**
     * The intent comes from the converter, and the activity's outcome is turned into a result of
     * screenResultClass by the result converter.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun <ScreenT : Screen, ScreenResultT : ScreenResult> registerActivityForResult(
        screenClass: Class<ScreenT>,
        screenResultClass: Class<ScreenResultT>,
        intentConverter: OneWayIntentConverter<ScreenT>,
        screenResultConverter: OneWayScreenResultConverter<ScreenResultT>
    ) {
        destinations[screenClass] = ActivityDestination(
            null, intentConverter as OneWayIntentConverter<Screen>, screenResultConverter, ++resultRequestCodes
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun <ScreenT : Screen> registerFragment(screenClass: Class<ScreenT>, fragmentConverter: FragmentConverter<ScreenT>) {
        destinations[screenClass] = FragmentDestination(fragmentConverter as FragmentConverter<Screen>)
    }
}
