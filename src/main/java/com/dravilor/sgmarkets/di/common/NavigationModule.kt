package com.dravilor.sgmarkets.di.common

import com.dravilor.sgmarkets.app.AlligatorLogger
import com.dravilor.sgmarkets.app.LogoutTransitionAnimationProvider
import com.dravilor.sgmarkets.app.SoGeNavigationFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import me.aartikov.alligator.ActivityResultHandler
import me.aartikov.alligator.NavigationContextBinder
import me.aartikov.alligator.Navigator
import me.aartikov.alligator.ScreenResolver
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider
import me.aartikov.alligator.navigationfactories.NavigationFactory

/**
 * Navigation bindings for the Alligator library, all built around one AlligatorLogger type.
 */
@Module
class NavigationModule {

    /**
     * The navigator is an AlligatorLogger. The Navigator, NavigationContextBinder, ScreenResolver
     * and ActivityResultHandler providers below all come from it. It is a singleton, so the
     * context an activity binds is the one every injected Navigator navigates with.
     */
    @Provides
    @Singleton
    fun provideAndroidNavigator(
        navigationFactory: NavigationFactory
    ): AlligatorLogger = AlligatorLogger(navigationFactory)

    @Provides
    fun provideScreenResolver(navigator: AlligatorLogger): ScreenResolver = navigator.screenResolver

    @Provides
    fun provideResultHandler(navigator: AlligatorLogger): ActivityResultHandler =
        navigator.activityResultHandler

    @Provides
    fun provideBinder(navigator: AlligatorLogger): NavigationContextBinder = navigator

    /**
     * Every NavigationFactory request resolves to SoGeNavigationFactory, including the one the
     * navigator above needs.
     */
    @Provides
    fun provideNavigationFactory(impl: SoGeNavigationFactory): NavigationFactory = impl

    @Provides
    fun provideNavigator(navigator: AlligatorLogger): Navigator = navigator

    @Provides
    fun provideTransitions(provider: LogoutTransitionAnimationProvider)
            : TransitionAnimationProvider = provider
}
