/*
 * Dagger Factory for DoLogout. It keeps providers for LoginRepository and PushTokenUseCaseUtils,
 * resolves both on every get(), and builds a new DoLogout through newInstance.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoLogout_Factory implements Factory<DoLogout> {
  private final Provider<LoginRepository> repoProvider;

  private final Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider;

  public DoLogout_Factory(Provider<LoginRepository> repoProvider,
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider) {
    this.repoProvider = repoProvider;
    this.pushTokenUseCaseUtilsProvider = pushTokenUseCaseUtilsProvider;
  }

  @Override
  public DoLogout get() {
    // Both providers are resolved on each call, so any reuse of the repository or push-token
    // helper depends on how those providers behave.
    return newInstance(repoProvider.get(), pushTokenUseCaseUtilsProvider.get());
  }

  public static DoLogout_Factory create(Provider<LoginRepository> repoProvider,
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider) {
    return new DoLogout_Factory(repoProvider, pushTokenUseCaseUtilsProvider);
  }

  /**
   * Builds DoLogout from resolved values, in the order the DoLogout constructor takes them.
   */
  public static DoLogout newInstance(LoginRepository repo, PushTokenUseCaseUtils pushTokenUseCaseUtils) {
    return new DoLogout(repo, pushTokenUseCaseUtils);
  }
}
