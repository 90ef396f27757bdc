/*
 * Dagger Factory that builds RefreshPushTokenWork_AssistedFactory. It passes the
 * PushTokenUseCaseUtils Provider through unresolved, which defers resolution until a worker is
 * actually created. create() stores the provider, and get() delegates to newInstance.
 */
package com.dravilor.sgmarkets.app.worker;

import com.dravilor.sgmarkets.core.interactors.PushTokenUseCaseUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshPushTokenWork_AssistedFactory_Factory implements Factory<RefreshPushTokenWork_AssistedFactory> {
  private final Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider;

  public RefreshPushTokenWork_AssistedFactory_Factory(
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider) {
    this.pushTokenUseCaseUtilsProvider = pushTokenUseCaseUtilsProvider;
  }

  @Override
  public RefreshPushTokenWork_AssistedFactory get() {
    // A new assisted factory results from each call, since nothing here caches the instance.
    return newInstance(pushTokenUseCaseUtilsProvider);
  }

  public static RefreshPushTokenWork_AssistedFactory_Factory create(
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider) {
    return new RefreshPushTokenWork_AssistedFactory_Factory(pushTokenUseCaseUtilsProvider);
  }

  /**
   * Lets callers construct the assisted factory from a provider directly, bypassing a Factory
   * instance.
   */
  public static RefreshPushTokenWork_AssistedFactory newInstance(
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider) {
    return new RefreshPushTokenWork_AssistedFactory(pushTokenUseCaseUtilsProvider);
  }
}
