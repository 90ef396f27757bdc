/*
 * Supplies a NavigationContextBinder by calling provideBinder on a held NavigationModule, passing
 * an AlligatorLogger. That AlligatorLogger is the type
 * NavigationModule_ProvideAndroidNavigatorFactory produces, which makes the NavigationFactory to
 * AlligatorLogger to binder chain explicit in the types.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.AlligatorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.NavigationContextBinder;

public final class NavigationModule_ProvideBinderFactory implements Factory<NavigationContextBinder> {
  private final NavigationModule module;

  private final Provider<AlligatorLogger> navigatorProvider;

  public NavigationModule_ProvideBinderFactory(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NavigationContextBinder get() {
    // Resolving navigatorProvider here may in turn resolve a NavigationFactory, depending on how
    // that provider is bound.
    return provideBinder(module, navigatorProvider.get());
  }

  public static NavigationModule_ProvideBinderFactory create(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    return new NavigationModule_ProvideBinderFactory(module, navigatorProvider);
  }

  public static NavigationContextBinder provideBinder(NavigationModule instance,
      AlligatorLogger navigator) {
    // A null binder from the module stops here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideBinder(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
