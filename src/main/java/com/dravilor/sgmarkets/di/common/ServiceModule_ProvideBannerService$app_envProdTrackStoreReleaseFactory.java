/*
 * Supplies BannerService by handing ServiceModule the Retrofit obtained from retrofitProvider.
 * That Retrofit is of the kind produced by the banner Retrofit factory. Each get() repeats the
 * lookup and the module call, so instance reuse depends on the wrapping providers.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.net.banner.BannerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideBannerService$app_envProdTrackStoreReleaseFactory implements Factory<BannerService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideBannerService$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BannerService get() {
    // The Retrofit is fetched first, so any failure while building it surfaces here before the
    // service is created.
    return provideBannerService$app_envProdTrackStoreRelease(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideBannerService$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideBannerService$app_envProdTrackStoreReleaseFactory(module, retrofitProvider);
  }

  public static BannerService provideBannerService$app_envProdTrackStoreRelease(
      ServiceModule instance, Retrofit retrofit) {
    // A null service from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBannerService$app_envProdTrackStoreRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
