/*
 * Dagger Factory for PushTokenUseCaseUtils, built from a PushTokenRepository, a LoginRepository
 * and a NotificationHelper. create() stores the providers, and get() resolves all three and
 * constructs a new instance through newInstance. The resulting helper is the dependency that
 * RefreshPushTokenWork_AssistedFactory, DoLogin_Factory and DoLogout_Factory draw from their
 * providers, so login, logout and background token refresh all go through it.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.app.push.NotificationHelper;
import com.dravilor.sgmarkets.core.LoginRepository;
import com.dravilor.sgmarkets.core.PushTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushTokenUseCaseUtils_Factory implements Factory<PushTokenUseCaseUtils> {
  private final Provider<PushTokenRepository> pushTokenRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * NotificationHelper comes from the app push package, so this core-layer helper depends on an
   * app-layer type.
   */
  private final Provider<NotificationHelper> notificationHelperProvider;

  public PushTokenUseCaseUtils_Factory(Provider<PushTokenRepository> pushTokenRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public PushTokenUseCaseUtils get() {
    // Resolves every provider on each call, in the order the PushTokenUseCaseUtils constructor
    // expects its arguments.
    return newInstance(pushTokenRepositoryProvider.get(), loginRepositoryProvider.get(), notificationHelperProvider.get());
  }

  public static PushTokenUseCaseUtils_Factory create(
      Provider<PushTokenRepository> pushTokenRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new PushTokenUseCaseUtils_Factory(pushTokenRepositoryProvider, loginRepositoryProvider, notificationHelperProvider);
  }

  /**
   * Takes resolved values in constructor order, which is push token repository, login repository,
   * then notification helper.
   */
  public static PushTokenUseCaseUtils newInstance(PushTokenRepository pushTokenRepository,
      LoginRepository loginRepository, NotificationHelper notificationHelper) {
    return new PushTokenUseCaseUtils(pushTokenRepository, loginRepository, notificationHelper);
  }
}
