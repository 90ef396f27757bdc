/*
 * Supplies SoGeService to a Dagger graph. Each get() resolves a Retrofit from its provider and
 * asks ServiceModule to build the service from it, with no caching in between.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.net.retrofit.SoGeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideService$app_envProdTrackStoreReleaseFactory implements Factory<SoGeService> {
  private final ServiceModule module;

  /**
   * This provider is typed only as Retrofit, so the wiring of the graph decides which Retrofit
   * instance backs this service.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideService$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SoGeService get() {
    return provideService$app_envProdTrackStoreRelease(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideService$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideService$app_envProdTrackStoreReleaseFactory(module, retrofitProvider);
  }

  public static SoGeService provideService$app_envProdTrackStoreRelease(ServiceModule instance,
      Retrofit retrofit) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // injection sites never receive null for this binding.
    return Preconditions.checkNotNull(instance.provideService$app_envProdTrackStoreRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
