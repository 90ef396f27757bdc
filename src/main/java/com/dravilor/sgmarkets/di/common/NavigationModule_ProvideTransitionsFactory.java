/*
 * Supplies the graph's TransitionAnimationProvider by giving NavigationModule.provideTransitions
 * the LogoutTransitionAnimationProvider obtained from providerProvider. The module decides how the
 * more specific provider becomes the general type. get() keeps no state beyond the two fields set
 * at construction, so each call repeats the lookup and the module call.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.LogoutTransitionAnimationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;

public final class NavigationModule_ProvideTransitionsFactory implements Factory<TransitionAnimationProvider> {
  private final NavigationModule module;

  private final Provider<LogoutTransitionAnimationProvider> providerProvider;

  public NavigationModule_ProvideTransitionsFactory(NavigationModule module,
      Provider<LogoutTransitionAnimationProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public TransitionAnimationProvider get() {
    // The provider is queried first, then its result is passed straight to the module.
    return provideTransitions(module, providerProvider.get());
  }

  public static NavigationModule_ProvideTransitionsFactory create(NavigationModule module,
      Provider<LogoutTransitionAnimationProvider> providerProvider) {
    return new NavigationModule_ProvideTransitionsFactory(module, providerProvider);
  }

  public static TransitionAnimationProvider provideTransitions(NavigationModule instance,
      LogoutTransitionAnimationProvider provider) {
    // A null return throws NullPointerException with this message, so get() never yields null.
    return Preconditions.checkNotNull(instance.provideTransitions(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
