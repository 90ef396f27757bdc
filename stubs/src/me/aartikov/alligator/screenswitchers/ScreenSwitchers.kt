/*
 * Stand-in for me.aartikov.alligator.screenswitchers (not served by any registry here): shows one
 * of several screens (tabs) in a container.
 */
package me.aartikov.alligator.screenswitchers

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import me.aartikov.alligator.Screen
import me.aartikov.alligator.destinations.FragmentDestination
import me.aartikov.alligator.navigationfactories.NavigationFactory

interface ScreenSwitcher {
    fun switchTo(screen: Screen)
}

/**
 * Each screen class keeps one fragment, tagged with the class name: switching detaches the shown
 * one and attaches the screen's own, creating it through the registered converter the first time.
 */
class FragmentScreenSwitcher(
    private val navigationFactory: NavigationFactory,
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) : ScreenSwitcher {
    override fun switchTo(screen: Screen) {
        val tag = screen.javaClass.name
        val current = fragmentManager.findFragmentById(containerId)
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment === current && !fragment.isDetached) return

        val transaction = fragmentManager.beginTransaction()
        if (current != null && current !== fragment) transaction.detach(current)
        if (fragment != null) {
            transaction.attach(fragment)
        } else {
            val destination = navigationFactory.getDestination(screen.javaClass) as? FragmentDestination
                ?: throw IllegalArgumentException("Screen ${screen.javaClass.name} is not registered as a fragment.")
            transaction.add(containerId, destination.createFragment(screen), tag)
        }
        transaction.commitNow()
    }
}
