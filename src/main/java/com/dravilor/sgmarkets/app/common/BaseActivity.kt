/*
 * Base for the app's activities. In onCreate it runs Dagger injection, installs the injected
 * FragmentFactory, then calls super.onCreate. It binds an Alligator navigation context from
 * onResumeFragments until onPause. A "logout" broadcast receiver is registered in onStart and
 * unregistered in onStop, and it resets navigation to the login screen. Activity results go to the
 * injected handler, disposables are cleared on destroy, and most lifecycle callbacks are logged
 * under one tag per instance.
 */
package com.dravilor.sgmarkets.app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.misc.lifecycleTag
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import me.aartikov.alligator.ActivityResultHandler
import me.aartikov.alligator.NavigationContext
import me.aartikov.alligator.NavigationContextBinder
import me.aartikov.alligator.Navigator
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider
import me.aartikov.alligator.listeners.ScreenResultListener
import me.aartikov.alligator.navigationfactories.NavigationFactory
import me.aartikov.alligator.screenswitchers.ScreenSwitcher
import timber.log.Timber

abstract class BaseActivity<ViewModelT : BaseViewModel> : AppCompatActivity() {
    @Inject
    lateinit var fragmentFactory: FragmentFactory
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var navigationContextBinder: NavigationContextBinder
    @Inject
    lateinit var screenResolver: ScreenResolver
    @Inject
    lateinit var navigationFactory: NavigationFactory
    @Inject
    lateinit var transitionAnimationProvider: TransitionAnimationProvider
    @Inject
    lateinit var activityResultHandler: ActivityResultHandler

    /**
     * Subclasses add subscriptions here. They are cleared, not disposed, in onDestroy after
     * super.onDestroy, so the composite stays usable.
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()

    protected abstract val viewModel: ViewModelT
    protected abstract val args: Any?

    private val navigationContext by lazy {
        // Built on first access, which is the first onResumeFragments, so the lateinit
        // navigationFactory and transitionAnimationProvider are already injected. The subclass
        // hooks are read only once, and a null result leaves the builder's default in place.
        NavigationContext.Builder(this@BaseActivity, navigationFactory).apply {
            transitionAnimationProvider(this@BaseActivity.transitionAnimationProvider)
            screenSwitcher()?.let { screenSwitcher(it) }
            screenResultListener()?.let { screenResultListener(it) }
        }.build()
    }

    /**
     * Created in onCreate so it exists before the first onStart registers it.
     */
    private lateinit var logoutReceiver: BroadcastReceiver

    /**
     * Hook for subclasses, read once when navigationContext is built; returning null adds no
     * screen switcher.
     */
    protected open fun screenSwitcher(): ScreenSwitcher? = null
    protected open fun screenResultListener(): ScreenResultListener? = null
    /**
     * The lookup is wrapped in lazy, so a subclass can declare the screen as a delegated property
     * before injection has set screenResolver. The resolve and the cast run on first access.
     */
    protected fun <Args : Screen> getScreen() = lazy { screenResolver.getScreen(this) as Args }

    /**
     * Default response to the logout broadcast: reset the navigation stack to the Login screen.
     * Subclasses may override it.
     */
    protected open fun onReceiveLogout(){
        navigator.reset(SoGeScreen.Login)
    }

    private val tag = lifecycleTag(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate, because the fragment manager recreates saved
        // fragments inside super.onCreate and needs the fragmentFactory assigned on the next line.
        AndroidInjection.inject(this)
        supportFragmentManager.fragmentFactory = fragmentFactory
        super.onCreate(savedInstanceState)
        Timber.tag(tag).d("onCreate (savedInstanceState=$savedInstanceState)")
        logoutReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Any intent whose action is not "logout" is ignored.
                if (intent?.action == "logout"){
                    onReceiveLogout()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(tag).d("onStart")
        val filter=IntentFilter("logout")
        // Registered in onStart and unregistered in onStop, so logout is handled only while the
        // activity is started. Only senders holding the app's signature permission reach it.
        registerReceiver(logoutReceiver,filter, "$packageName.permission.LOGOUT", null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        Timber.tag(tag).d("onRestoreInstanceState (savedInstanceState=$savedInstanceState)")
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(tag).d("onResume")
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Paired with unbind in onPause, so the navigator holds this activity's context only while
        // it is resumed.
        navigationContextBinder.bind(navigationContext)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.tag(tag).d("onNewIntent (intent=$intent)")
    }

    override fun onPause() {
        Timber.tag(tag).d("onPause")
        // Unbinding before super.onPause stops the navigator from using this context once pausing
        // begins.
        navigationContextBinder.unbind(this)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.tag(tag).d("onSaveInstanceState")
    }

    override fun onStop() {
        // Mirrors the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(logoutReceiver)
        Timber.tag(tag).d("onStop")
        super.onStop()
    }

    override fun onDestroy() {
        Timber.tag(tag).d("onDestroy")
        super.onDestroy()
        disposables.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to Alligator's handler after the framework's own handling, so
        // screens started for a result can deliver it.
        activityResultHandler.onActivityResult(requestCode, resultCode, data)
    }
}
