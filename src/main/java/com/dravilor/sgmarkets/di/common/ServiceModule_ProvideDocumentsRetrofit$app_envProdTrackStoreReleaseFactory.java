/*
 * Supplies the Retrofit used for documents. Each get draws an OkHttpClient, a CallAdapter.Factory
 * and a Converter.Factory from its providers and hands them to ServiceModule, which assembles the
 * Retrofit. The module's result is null-checked before it is returned. Here the call adapter comes
 * before the converter, the reverse of the order used by the Ic Retrofit factory in this package.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideDocumentsRetrofit$app_envProdTrackStoreReleaseFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public ServiceModule_ProvideDocumentsRetrofit$app_envProdTrackStoreReleaseFactory(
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
    // Providers are read left to right: client, call adapter factory, converter factory.
    return provideDocumentsRetrofit$app_envProdTrackStoreRelease(module, clientProvider.get(), callAdapterFactoryProvider.get(), converterFactoryProvider.get());
  }

  public static ServiceModule_ProvideDocumentsRetrofit$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<OkHttpClient> clientProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new ServiceModule_ProvideDocumentsRetrofit$app_envProdTrackStoreReleaseFactory(module, clientProvider, callAdapterFactoryProvider, converterFactoryProvider);
  }

  /**
   * Keep this parameter order in step with the module method: call adapter factory second,
   * converter factory third. A null from the module raises a NullPointerException with the message
   * below.
   */
  public static Retrofit provideDocumentsRetrofit$app_envProdTrackStoreRelease(ServiceModule instance,
      OkHttpClient client, CallAdapter.Factory callAdapterFactory,
      Converter.Factory converterFactory) {
    return Preconditions.checkNotNull(instance.provideDocumentsRetrofit$app_envProdTrackStoreRelease(client, callAdapterFactory, converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
