/*
 * Supplies a Retrofit built from an OkHttpClient, a Converter.Factory and a CallAdapter.Factory.
 * All three are read from providers on each get and passed to
 * ServiceModule.provideIcRetrofit$app_envProdTrackStoreRelease, and the result is null-checked
 * before it is returned. Unlike the documents Retrofit factory, every signature here puts the
 * converter before the call adapter.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideIcRetrofit$app_envProdTrackStoreReleaseFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  /**
   * Named adapterFactoryProvider here, but its value is passed on as callAdapterFactory in the
   * static method.
   */
  private final Provider<CallAdapter.Factory> adapterFactoryProvider;

  public ServiceModule_ProvideIcRetrofit$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> adapterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are read in this order: client, converter factory, adapter factory. The types
    // differ, so swapping two arguments fails to compile rather than misbehaving.
    return provideIcRetrofit$app_envProdTrackStoreRelease(module, clientProvider.get(), converterFactoryProvider.get(), adapterFactoryProvider.get());
  }

  public static ServiceModule_ProvideIcRetrofit$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> adapterFactoryProvider) {
    return new ServiceModule_ProvideIcRetrofit$app_envProdTrackStoreReleaseFactory(module, clientProvider, converterFactoryProvider, adapterFactoryProvider);
  }

  public static Retrofit provideIcRetrofit$app_envProdTrackStoreRelease(ServiceModule instance,
      OkHttpClient client, Converter.Factory converterFactory,
      CallAdapter.Factory callAdapterFactory) {
    // A null Retrofit from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideIcRetrofit$app_envProdTrackStoreRelease(client, converterFactory, callAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
