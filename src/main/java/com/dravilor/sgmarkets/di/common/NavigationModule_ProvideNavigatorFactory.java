/*
 * Supplies a Navigator by passing the AlligatorLogger from navigatorProvider to
 * NavigationModule.provideNavigator. Each get() asks the provider again and caches nothing, so
 * instance reuse rests entirely on how the given provider and module behave.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.AlligatorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class NavigationModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final NavigationModule module;

  private final Provider<AlligatorLogger> navigatorProvider;

  public NavigationModule_ProvideNavigatorFactory(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Navigator get() {
    // The provider is queried on every call, not once at construction.
    return provideNavigator(module, navigatorProvider.get());
  }

  public static NavigationModule_ProvideNavigatorFactory create(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    return new NavigationModule_ProvideNavigatorFactory(module, navigatorProvider);
  }

  public static Navigator provideNavigator(NavigationModule instance, AlligatorLogger navigator) {
    // A null result throws NullPointerException carrying this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideNavigator(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
