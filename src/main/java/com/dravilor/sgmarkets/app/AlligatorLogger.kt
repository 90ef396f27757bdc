/*
 * Each navigation override first writes a debug line under the "Navigation" tag and then calls the
 * same method on AndroidNavigator. The command is therefore logged even when the navigation that
 * follows throws.
 */
package com.dravilor.sgmarkets.app

import com.dravilor.sgmarkets.utils.toSimpleString
import me.aartikov.alligator.AndroidNavigator
import me.aartikov.alligator.Screen
import me.aartikov.alligator.navigationfactories.NavigationFactory
import timber.log.Timber

/**
 * The app's navigator, context binder, screen resolver and result handler: an AndroidNavigator that
 * logs each navigation command before running it.
 */
class AlligatorLogger(navigationFactory: NavigationFactory) : AndroidNavigator(navigationFactory) {

    override fun goForward(screen: Screen) {
        log("goForward", screen)
        super.goForward(screen)
    }

    override fun replace(screen: Screen) {
        log("replace", screen)
        super.replace(screen)
    }

    override fun reset(screen: Screen) {
        log("reset", screen)
        super.reset(screen)
    }

    override fun goBack() {
        log("goBack")
        super.goBack()
    }

    override fun switchTo(screen: Screen) {
        log("switchTo", screen)
        super.switchTo(screen)
    }

    /**
     * With no screen, as for goBack, only the command name is logged. Otherwise the name is
     * followed by a space and the screen's toSimpleString text.
     */
    private fun log(command: String, screen: Screen? = null) {
        Timber.tag("Navigation").d(if (screen == null) command else "$command ${screen.toSimpleString()}")
    }
}
