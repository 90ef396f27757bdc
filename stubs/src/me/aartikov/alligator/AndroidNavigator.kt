/*
 * Stand-in for me.aartikov.alligator (not served by any registry here): the navigator. Commands
 * queue up and run against the bound NavigationContext, so a view model may navigate before any
 * activity is bound (between an activity's onPause and the next one's onResumeFragments). A command
 * that starts or finishes an activity lets go of the context: what follows waits for the next
 * bind. Activity screens travel in the intent under KEY_SCREEN; results of activities started for
 * a result are converted and handed to the bound context's ScreenResultListener.
 */
package me.aartikov.alligator

import android.app.Activity
import android.content.Intent
import me.aartikov.alligator.animations.TransitionAnimation
import me.aartikov.alligator.destinations.ActivityDestination
import me.aartikov.alligator.navigationfactories.NavigationFactory

open class AndroidNavigator(private val navigationFactory: NavigationFactory) : Navigator, NavigationContextBinder {
    private val commands = ArrayDeque<(NavigationContext) -> Boolean>()
    /** Request code of each activity started for a result, to the class of its screen. */
    private val resultScreenClasses = HashMap<Int, Class<out Screen>>()
    private var navigationContext: NavigationContext? = null

    val screenResolver = ScreenResolver()

    val activityResultHandler = ActivityResultHandler { requestCode, resultCode, data ->
        val screenClass = resultScreenClasses.remove(requestCode) ?: return@ActivityResultHandler
        val destination = navigationFactory.getDestination(screenClass) as ActivityDestination
        val result = destination.getScreenResult(ActivityResult(resultCode, data))
        execute { context ->
            context.screenResultListener?.onScreenResult(screenClass, result)
            true
        }
    }

    override fun bind(navigationContext: NavigationContext) {
        this.navigationContext = navigationContext
        runCommands()
    }

    override fun unbind(activity: Activity) {
        if (navigationContext?.activity === activity) navigationContext = null
    }

    override fun goForward(screen: Screen) = execute { startActivity(it, screen, TransitionType.FORWARD) }

    override fun replace(screen: Screen) = execute { startActivity(it, screen, TransitionType.REPLACE) }

    override fun reset(screen: Screen) = execute { startActivity(it, screen, TransitionType.RESET) }

    override fun goBack() = execute { context ->
        context.activity.finish()
        animation(context, TransitionType.BACK, screenClassOf(context.activity), Screen::class.java)
            .applyToActivity(context.activity)
        false
    }

    override fun switchTo(screen: Screen) = execute { context ->
        checkNotNull(context.screenSwitcher) { "${context.activity.javaClass.simpleName} has no screen switcher." }
            .switchTo(screen)
        true
    }

    private fun execute(command: (NavigationContext) -> Boolean) {
        commands.addLast(command)
        runCommands()
    }

    private fun runCommands() {
        while (true) {
            val context = navigationContext ?: return
            val command = commands.removeFirstOrNull() ?: return
            if (!command(context)) navigationContext = null
        }
    }

    private fun startActivity(context: NavigationContext, screen: Screen, transitionType: TransitionType): Boolean {
        val activity = context.activity
        val destination = context.navigationFactory.getDestination(screen.javaClass) as? ActivityDestination
            ?: throw IllegalArgumentException("Screen ${screen.javaClass.name} is not registered as an activity.")
        val intent = destination.createIntent(activity, screen, activity.javaClass)
        if (transitionType == TransitionType.RESET) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        val requestCode = destination.requestCode
        if (requestCode != null) {
            resultScreenClasses[requestCode] = screen.javaClass
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
        if (transitionType != TransitionType.FORWARD) activity.finish()
        animation(context, transitionType, screenClassOf(activity), screen.javaClass).applyToActivity(activity)
        return false
    }

    private fun animation(
        context: NavigationContext,
        transitionType: TransitionType,
        screenClassFrom: Class<out Screen>,
        screenClassTo: Class<out Screen>
    ): TransitionAnimation =
        context.transitionAnimationProvider
            ?.getAnimation(transitionType, DestinationType.ACTIVITY, screenClassFrom, screenClassTo, null)
            ?: TransitionAnimation.DEFAULT

    /** The class of the screen the activity was started with, or Screen itself when it has none (the launcher's). */
    private fun screenClassOf(activity: Activity): Class<out Screen> =
        (activity.intent?.getSerializableExtra(KEY_SCREEN) as? Screen)?.javaClass ?: Screen::class.java
}
