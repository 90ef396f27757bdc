/*
 * Supplies an AlligatorLogger by calling provideAndroidNavigator on a held NavigationModule
 * instance with a NavigationFactory. The module object is stored because its provide method is an
 * instance method. The NavigationFactory provider is resolved again on each get call.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.AlligatorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.navigationfactories.NavigationFactory;

public final class NavigationModule_ProvideAndroidNavigatorFactory implements Factory<AlligatorLogger> {
  private final NavigationModule module;

  private final Provider<NavigationFactory> factoryProvider;

  public NavigationModule_ProvideAndroidNavigatorFactory(NavigationModule module,
      Provider<NavigationFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AlligatorLogger get() {
    // A fresh NavigationFactory is fetched from its provider on each call before it is passed to
    // the module.
    return provideAndroidNavigator(module, factoryProvider.get());
  }

  public static NavigationModule_ProvideAndroidNavigatorFactory create(NavigationModule module,
      Provider<NavigationFactory> factoryProvider) {
    return new NavigationModule_ProvideAndroidNavigatorFactory(module, factoryProvider);
  }

  public static AlligatorLogger provideAndroidNavigator(NavigationModule instance,
      NavigationFactory factory) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // rather than letting a null reach dependent bindings.
    return Preconditions.checkNotNull(instance.provideAndroidNavigator(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
