/*
 * Supplies a Retrofit to a Dagger graph. It resolves an OkHttpClient, one converter factory and
 * one call adapter factory from providers and passes them to the ServiceModule Retrofit method.
 * Nothing is cached here, so every get() call resolves all three providers again and calls the
 * module again.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideRetrofit$app_envProdTrackStoreReleaseFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<CallAdapter.Factory> adapterFactoryProvider;

  public ServiceModule_ProvideRetrofit$app_envProdTrackStoreReleaseFactory(ServiceModule module,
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
    // Providers are resolved left to right: client, then converter, then adapter. Here the
    // converter comes before the adapter, which is the reverse of the parameter order in the push
    // Retrofit factory.
    return provideRetrofit$app_envProdTrackStoreRelease(module, clientProvider.get(), converterFactoryProvider.get(), adapterFactoryProvider.get());
  }

  public static ServiceModule_ProvideRetrofit$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> adapterFactoryProvider) {
    return new ServiceModule_ProvideRetrofit$app_envProdTrackStoreReleaseFactory(module, clientProvider, converterFactoryProvider, adapterFactoryProvider);
  }

  public static Retrofit provideRetrofit$app_envProdTrackStoreRelease(ServiceModule instance,
      OkHttpClient client, Converter.Factory converterFactory,
      CallAdapter.Factory adapterFactory) {
    // A null result from the module fails at once with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideRetrofit$app_envProdTrackStoreRelease(client, converterFactory, adapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
