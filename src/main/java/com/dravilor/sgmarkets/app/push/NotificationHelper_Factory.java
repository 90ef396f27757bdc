/*
 * Builds NotificationHelper instances from a Context, the navigator and a SoGeNavigationFactory.
 * Each get() resolves all three providers and constructs a new helper, and the factory keeps no
 * instance between calls.
 */
package com.dravilor.sgmarkets.app.push;

import android.content.Context;

import com.dravilor.sgmarkets.app.SoGeNavigationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Typed as SoGeNavigationFactory, not as the NavigationFactory that MainActivity_MembersInjector
   * takes, so this helper receives that specific class.
   */
  private final Provider<SoGeNavigationFactory> navigationFactoryProvider;

  public NotificationHelper_Factory(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SoGeNavigationFactory> navigationFactoryProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
  }

  @Override
  public NotificationHelper get() {
    return newInstance(contextProvider.get(), navigatorProvider.get(), navigationFactoryProvider.get());
  }

  public static NotificationHelper_Factory create(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider,
      Provider<SoGeNavigationFactory> navigationFactoryProvider) {
    return new NotificationHelper_Factory(contextProvider, navigatorProvider, navigationFactoryProvider);
  }

  /**
   * Direct construction for callers that already hold the three dependencies.
   */
  public static NotificationHelper newInstance(Context context, Navigator navigator,
      SoGeNavigationFactory navigationFactory) {
    return new NotificationHelper(context, navigator, navigationFactory);
  }
}
