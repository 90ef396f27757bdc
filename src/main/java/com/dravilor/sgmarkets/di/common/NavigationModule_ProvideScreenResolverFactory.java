/*
 * Supplies a ScreenResolver by passing the AlligatorLogger obtained from navigatorProvider to
 * NavigationModule.provideScreenResolver. get() delegates to the static method, which can also be
 * called directly with a module and logger already in hand. No result is cached here.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.AlligatorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.ScreenResolver;

public final class NavigationModule_ProvideScreenResolverFactory implements Factory<ScreenResolver> {
  private final NavigationModule module;

  private final Provider<AlligatorLogger> navigatorProvider;

  public NavigationModule_ProvideScreenResolverFactory(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ScreenResolver get() {
    // A fresh provider lookup happens on every call.
    return provideScreenResolver(module, navigatorProvider.get());
  }

  public static NavigationModule_ProvideScreenResolverFactory create(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    return new NavigationModule_ProvideScreenResolverFactory(module, navigatorProvider);
  }

  public static ScreenResolver provideScreenResolver(NavigationModule instance,
      AlligatorLogger navigator) {
    // A null from the module is rejected with NullPointerException and this message rather than
    // handed back.
    return Preconditions.checkNotNull(instance.provideScreenResolver(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
