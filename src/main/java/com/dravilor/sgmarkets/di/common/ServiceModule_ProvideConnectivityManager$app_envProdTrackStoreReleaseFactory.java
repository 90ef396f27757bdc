/*
 * Supplies a ConnectivityManager. Each get reads a Context from its provider and asks
 * ServiceModule to derive the manager from it. If the module returns null, the call fails with a
 * NullPointerException.
 */
package com.dravilor.sgmarkets.di.common;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideConnectivityManager$app_envProdTrackStoreReleaseFactory implements Factory<ConnectivityManager> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideConnectivityManager$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityManager get() {
    // The Context is fetched from the provider when get runs, not when the factory is created, so
    // building the factory does not need a Context.
    return provideConnectivityManager$app_envProdTrackStoreRelease(module, contextProvider.get());
  }

  public static ServiceModule_ProvideConnectivityManager$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideConnectivityManager$app_envProdTrackStoreReleaseFactory(module, contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager$app_envProdTrackStoreRelease(
      ServiceModule instance, Context context) {
    // The check applies to the module's result only; a null context is forwarded as it is.
    return Preconditions.checkNotNull(instance.provideConnectivityManager$app_envProdTrackStoreRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
