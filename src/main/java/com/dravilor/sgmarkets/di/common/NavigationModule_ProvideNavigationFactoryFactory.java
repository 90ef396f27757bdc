/*
 * Supplies the graph's NavigationFactory by passing a SoGeNavigationFactory taken from
 * implProvider to NavigationModule.provideNavigationFactory. Each get() looks up the dependency
 * again and stores nothing, so whether the same instance comes back depends on the providers
 * handed to create.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.SoGeNavigationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.navigationfactories.NavigationFactory;

public final class NavigationModule_ProvideNavigationFactoryFactory implements Factory<NavigationFactory> {
  private final NavigationModule module;

  private final Provider<SoGeNavigationFactory> implProvider;

  public NavigationModule_ProvideNavigationFactoryFactory(NavigationModule module,
      Provider<SoGeNavigationFactory> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public NavigationFactory get() {
    // The dependency is fetched before the module method runs, so a failure inside implProvider
    // surfaces here rather than in the module.
    return provideNavigationFactory(module, implProvider.get());
  }

  public static NavigationModule_ProvideNavigationFactoryFactory create(NavigationModule module,
      Provider<SoGeNavigationFactory> implProvider) {
    return new NavigationModule_ProvideNavigationFactoryFactory(module, implProvider);
  }

  public static NavigationFactory provideNavigationFactory(NavigationModule instance,
      SoGeNavigationFactory impl) {
    // A null from the module makes checkNotNull throw NullPointerException with this message, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideNavigationFactory(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
