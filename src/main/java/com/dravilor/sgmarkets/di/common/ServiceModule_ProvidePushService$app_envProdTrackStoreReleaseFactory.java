/*
 * Supplies PushService to a Dagger graph. get() obtains a Retrofit from its provider and hands it
 * to ServiceModule, which builds the service from it.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.net.push.PushService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvidePushService$app_envProdTrackStoreReleaseFactory implements Factory<PushService> {
  private final ServiceModule module;

  /**
   * This provider is typed only as Retrofit, so the wiring of the graph decides which Retrofit
   * instance backs PushService. Nothing in this class ties it to the push Retrofit.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvidePushService$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushService get() {
    return providePushService$app_envProdTrackStoreRelease(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvidePushService$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvidePushService$app_envProdTrackStoreReleaseFactory(module, retrofitProvider);
  }

  public static PushService providePushService$app_envProdTrackStoreRelease(ServiceModule instance,
      Retrofit retrofit) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null to whoever injects PushService.
    return Preconditions.checkNotNull(instance.providePushService$app_envProdTrackStoreRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
