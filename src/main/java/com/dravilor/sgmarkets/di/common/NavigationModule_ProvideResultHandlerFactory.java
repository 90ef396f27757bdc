/*
 * Supplies an ActivityResultHandler by handing the AlligatorLogger from navigatorProvider to
 * NavigationModule.provideResultHandler. It takes the same dependency type as the Navigator
 * factory beside it. Nothing is kept between calls, so every get() repeats both the provider
 * lookup and the module call.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.AlligatorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;

public final class NavigationModule_ProvideResultHandlerFactory implements Factory<ActivityResultHandler> {
  private final NavigationModule module;

  private final Provider<AlligatorLogger> navigatorProvider;

  public NavigationModule_ProvideResultHandlerFactory(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ActivityResultHandler get() {
    // The argument is evaluated first, so the provider runs before the module method on each call.
    return provideResultHandler(module, navigatorProvider.get());
  }

  public static NavigationModule_ProvideResultHandlerFactory create(NavigationModule module,
      Provider<AlligatorLogger> navigatorProvider) {
    return new NavigationModule_ProvideResultHandlerFactory(module, navigatorProvider);
  }

  public static ActivityResultHandler provideResultHandler(NavigationModule instance,
      AlligatorLogger navigator) {
    // If the module returns null, NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(instance.provideResultHandler(navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
