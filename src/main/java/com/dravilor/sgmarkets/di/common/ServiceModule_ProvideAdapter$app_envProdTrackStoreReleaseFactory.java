/*
 * Supplies a Retrofit CallAdapter.Factory taken directly from ServiceModule, with no dependencies
 * of its own. get() simply forwards to the static method. The value it produces can serve as the
 * call adapter input of the Retrofit factory.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class ServiceModule_ProvideAdapter$app_envProdTrackStoreReleaseFactory implements Factory<CallAdapter.Factory> {
  private final ServiceModule module;

  public ServiceModule_ProvideAdapter$app_envProdTrackStoreReleaseFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    // Only the module instance from construction is involved, and no result is kept.
    return provideAdapter$app_envProdTrackStoreRelease(module);
  }

  public static ServiceModule_ProvideAdapter$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideAdapter$app_envProdTrackStoreReleaseFactory(module);
  }

  public static CallAdapter.Factory provideAdapter$app_envProdTrackStoreRelease(
      ServiceModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAdapter$app_envProdTrackStoreRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
