/*
 * Chooses the animation for navigator screen transitions: a system fade-in/fade-out whenever the
 * Login screen is either the source or the destination, and the navigator's default animation for
 * every other transition. Transition type, destination type and animation data play no part in the
 * choice.
 */
package com.dravilor.sgmarkets.app

import me.aartikov.alligator.DestinationType
import me.aartikov.alligator.Screen
import me.aartikov.alligator.TransitionType
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.SimpleTransitionAnimation
import me.aartikov.alligator.animations.TransitionAnimation
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider

class LogoutTransitionAnimationProvider : TransitionAnimationProvider {
    override fun getAnimation(
        transitionType: TransitionType,
        destinationType: DestinationType,
        screenClassFrom: Class<out Screen>,
        screenClassTo: Class<out Screen>,
        animationData: AnimationData?
    ): TransitionAnimation {

        return if (screenClassTo == SoGeScreen.Login::class.java || screenClassFrom == SoGeScreen.Login::class.java) {
            SimpleTransitionAnimation(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            TransitionAnimation.DEFAULT
        }
    }
}
