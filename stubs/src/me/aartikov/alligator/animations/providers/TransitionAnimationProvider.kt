/*
 * Stand-in for me.aartikov.alligator.animations.providers (not served by any registry here):
 * chooses the animation of each activity transition.
 */
package me.aartikov.alligator.animations.providers

import me.aartikov.alligator.DestinationType
import me.aartikov.alligator.Screen
import me.aartikov.alligator.TransitionType
import me.aartikov.alligator.animations.AnimationData
import me.aartikov.alligator.animations.TransitionAnimation

interface TransitionAnimationProvider {
    /** screenClassTo is Screen itself on going back (the screen below is not known). */
    fun getAnimation(
        transitionType: TransitionType,
        destinationType: DestinationType,
        screenClassFrom: Class<out Screen>,
        screenClassTo: Class<out Screen>,
        animationData: AnimationData?
    ): TransitionAnimation
}
