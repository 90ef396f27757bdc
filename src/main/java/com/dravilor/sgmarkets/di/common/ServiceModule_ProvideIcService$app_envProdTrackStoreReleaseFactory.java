/*
 * Supplies the IcService. Each get reads a Retrofit from its provider and asks ServiceModule to
 * create the service from it. A null result raises a NullPointerException.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.net.retrofit.IcService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideIcService$app_envProdTrackStoreReleaseFactory implements Factory<IcService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideIcService$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IcService get() {
    // This class caches nothing; whether repeated get calls return the same service depends on the
    // module and on how the provider is scoped.
    return provideIcService$app_envProdTrackStoreRelease(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideIcService$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideIcService$app_envProdTrackStoreReleaseFactory(module, retrofitProvider);
  }

  public static IcService provideIcService$app_envProdTrackStoreRelease(ServiceModule instance,
      Retrofit retrofit) {
    // Usable without a factory instance when a Retrofit is already at hand.
    return Preconditions.checkNotNull(instance.provideIcService$app_envProdTrackStoreRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
