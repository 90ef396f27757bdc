/*
 * Stand-in for me.aartikov.alligator (not served by any registry here): what a resumed activity
 * lends the navigator, built as BaseActivity builds it.
 */
package me.aartikov.alligator

import android.app.Activity
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider
import me.aartikov.alligator.listeners.ScreenResultListener
import me.aartikov.alligator.navigationfactories.NavigationFactory
import me.aartikov.alligator.screenswitchers.ScreenSwitcher

class NavigationContext internal constructor(
    val activity: Activity,
    val navigationFactory: NavigationFactory,
    val screenSwitcher: ScreenSwitcher?,
    val transitionAnimationProvider: TransitionAnimationProvider?,
    val screenResultListener: ScreenResultListener?
) {
    /**
     * This stub's builder sets only a screen switcher, a transition animation provider and a
     * result listener, with null when unset; Alligator's builder also offers fragmentNavigation
     * and other setters.
     */
    class Builder(private val activity: Activity, private val navigationFactory: NavigationFactory) {
        private var switcher: ScreenSwitcher? = null
        private var animationProvider: TransitionAnimationProvider? = null
        private var resultListener: ScreenResultListener? = null

        fun screenSwitcher(screenSwitcher: ScreenSwitcher) = apply { switcher = screenSwitcher }

        fun transitionAnimationProvider(provider: TransitionAnimationProvider) = apply { animationProvider = provider }

        fun screenResultListener(listener: ScreenResultListener) = apply { resultListener = listener }

        fun build() = NavigationContext(activity, navigationFactory, switcher, animationProvider, resultListener)
    }
}
