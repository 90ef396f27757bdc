/*
 * Supplies the Converter that turns a ResponseBody into a RestError. Each get reads a Retrofit
 * from its provider and lets ServiceModule build the converter from it. A null result from the
 * module throws a NullPointerException.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.net.retrofit.RestError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideConverter$app_envProdTrackStoreReleaseFactory implements Factory<Converter<ResponseBody, RestError>> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideConverter$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, RestError> get() {
    // A Retrofit must be obtainable whenever get runs, because the converter is derived from it on
    // each call rather than stored here.
    return provideConverter$app_envProdTrackStoreRelease(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideConverter$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideConverter$app_envProdTrackStoreReleaseFactory(module, retrofitProvider);
  }

  public static Converter<ResponseBody, RestError> provideConverter$app_envProdTrackStoreRelease(
      ServiceModule instance, Retrofit retrofit) {
    // Static entry for callers that already hold a Retrofit; it skips the provider but keeps the
    // same null check.
    return Preconditions.checkNotNull(instance.provideConverter$app_envProdTrackStoreRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
