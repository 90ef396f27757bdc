/*
 * Builds the banner Retrofit by collecting an OkHttpClient, a CallAdapter.Factory and a
 * Converter.Factory from three providers and passing them to ServiceModule.provideBannerRetrofit.
 * Each provider is queried on every get(), and nothing is cached here. The static method lets the
 * same module call run with values already in hand, skipping the providers entirely.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideBannerRetrofit$app_envProdTrackStoreReleaseFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  /**
   * Each of these three providers must be non-null by the time get() runs, since get() calls them
   * unconditionally.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public ServiceModule_ProvideBannerRetrofit$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<OkHttpClient> clientProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client is fetched first, then the call
    // adapter factory, then the converter factory. If one provider throws, the ones after it are
    // never called and the module method never runs.
    return provideBannerRetrofit$app_envProdTrackStoreRelease(module, clientProvider.get(), callAdapterFactoryProvider.get(), converterFactoryProvider.get());
  }

  public static ServiceModule_ProvideBannerRetrofit$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<OkHttpClient> clientProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new ServiceModule_ProvideBannerRetrofit$app_envProdTrackStoreReleaseFactory(module, clientProvider, callAdapterFactoryProvider, converterFactoryProvider);
  }

  public static Retrofit provideBannerRetrofit$app_envProdTrackStoreRelease(ServiceModule instance,
      OkHttpClient client, CallAdapter.Factory callAdapterFactory,
      Converter.Factory converterFactory) {
    // A null Retrofit from the module throws NullPointerException with this message, so the banner
    // service factory never receives null.
    return Preconditions.checkNotNull(instance.provideBannerRetrofit$app_envProdTrackStoreRelease(client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
