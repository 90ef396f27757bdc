/*
 * Dagger factory for ConnectivityRepositoryImpl. It keeps one ConnectivityManager provider and
 * builds a new repository from it on each get. The static create wraps the provider, and
 * newInstance takes a ready manager.
 */
package com.dravilor.sgmarkets.data.net.common;

import android.net.ConnectivityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityRepositoryImpl_Factory implements Factory<ConnectivityRepositoryImpl> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityRepositoryImpl_Factory(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityRepositoryImpl get() {
    // The provider is called on every get, so two calls give two repositories, each with its own
    // LiveData and network callback.
    return newInstance(connectivityManagerProvider.get());
  }

  public static ConnectivityRepositoryImpl_Factory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityRepositoryImpl_Factory(connectivityManagerProvider);
  }

  public static ConnectivityRepositoryImpl newInstance(ConnectivityManager connectivityManager) {
    return new ConnectivityRepositoryImpl(connectivityManager);
  }
}
