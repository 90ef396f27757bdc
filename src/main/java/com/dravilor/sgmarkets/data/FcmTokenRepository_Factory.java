/*
 * Creates FcmTokenRepository instances for Dagger from providers of shared preferences, the push
 * service and a network error reporter. The constructor and create only keep the providers. get
 * resolves all three at call time and passes them to newInstance, which constructs a new
 * repository each time.
 */
package com.dravilor.sgmarkets.data;

import android.content.SharedPreferences;

import com.dravilor.sgmarkets.data.net.push.PushService;
import com.dravilor.sgmarkets.data.utils.NetworkErrorReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmTokenRepository_Factory implements Factory<FcmTokenRepository> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<PushService> pushServiceProvider;

  private final Provider<NetworkErrorReporter> networkErrorReporterProvider;

  public FcmTokenRepository_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<PushService> pushServiceProvider,
      Provider<NetworkErrorReporter> networkErrorReporterProvider) {
    this.preferencesProvider = preferencesProvider;
    this.pushServiceProvider = pushServiceProvider;
    this.networkErrorReporterProvider = networkErrorReporterProvider;
  }

  @Override
  public FcmTokenRepository get() {
    // The providers are read on every call, so the repository receives whatever preferences, push
    // service and reporter the graph yields at that moment.
    return newInstance(preferencesProvider.get(), pushServiceProvider.get(), networkErrorReporterProvider.get());
  }

  public static FcmTokenRepository_Factory create(Provider<SharedPreferences> preferencesProvider,
      Provider<PushService> pushServiceProvider,
      Provider<NetworkErrorReporter> networkErrorReporterProvider) {
    return new FcmTokenRepository_Factory(preferencesProvider, pushServiceProvider, networkErrorReporterProvider);
  }

  /**
   * Direct construction path with values that are already resolved.
   */
  public static FcmTokenRepository newInstance(SharedPreferences preferences,
      PushService pushService, NetworkErrorReporter networkErrorReporter) {
    return new FcmTokenRepository(preferences, pushService, networkErrorReporter);
  }
}
