/*
 * Builds a ConnectivityInterceptor whose only dependency is a ConnectivityRepository. The factory
 * stores a provider for the repository and resolves it again on every get call, so scoping is
 * decided by that provider.
 */
package com.dravilor.sgmarkets.data.net.common;

import com.dravilor.sgmarkets.core.ConnectivityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityInterceptor_Factory implements Factory<ConnectivityInterceptor> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  public ConnectivityInterceptor_Factory(
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
  }

  @Override
  public ConnectivityInterceptor get() {
    // A new interceptor is built on every call, so any caching must come from the binding's scope
    // and not from this factory.
    return newInstance(connectivityRepositoryProvider.get());
  }

  public static ConnectivityInterceptor_Factory create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    return new ConnectivityInterceptor_Factory(connectivityRepositoryProvider);
  }

  public static ConnectivityInterceptor newInstance(ConnectivityRepository connectivityRepository) {
    return new ConnectivityInterceptor(connectivityRepository);
  }
}
