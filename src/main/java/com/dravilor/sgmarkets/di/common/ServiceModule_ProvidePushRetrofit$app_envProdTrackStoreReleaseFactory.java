/*
 * Supplies the Retrofit used for push calls to a Dagger graph. It pulls an OkHttpClient, a call
 * adapter factory and two converter factories from their providers, then passes them to the
 * ServiceModule push Retrofit method. No result is cached here, so each get() call resolves every
 * provider again and calls the module again. Any reuse of instances comes from how the providers
 * are scoped.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceModule_ProvidePushRetrofit$app_envProdTrackStoreReleaseFactory implements Factory<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  /**
   * Both converter providers have the same type, Converter.Factory, so only their position in the
   * constructor and in create() keeps the Gson and scalars factories apart. Swapping the two
   * arguments would still compile and would silently exchange them.
   */
  private final Provider<Converter.Factory> gsonConverterFactoryProvider;

  private final Provider<Converter.Factory> scalarsConverterFactoryProvider;

  public ServiceModule_ProvidePushRetrofit$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<Converter.Factory> gsonConverterFactoryProvider,
      Provider<Converter.Factory> scalarsConverterFactoryProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.scalarsConverterFactoryProvider = scalarsConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order: client,
    // call adapter, Gson converter, scalars converter. All four are resolved before the module
    // method runs.
    return providePushRetrofit$app_envProdTrackStoreRelease(module, clientProvider.get(), callAdapterFactoryProvider.get(), gsonConverterFactoryProvider.get(), scalarsConverterFactoryProvider.get());
  }

  public static ServiceModule_ProvidePushRetrofit$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<OkHttpClient> clientProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<Converter.Factory> gsonConverterFactoryProvider,
      Provider<Converter.Factory> scalarsConverterFactoryProvider) {
    return new ServiceModule_ProvidePushRetrofit$app_envProdTrackStoreReleaseFactory(module, clientProvider, callAdapterFactoryProvider, gsonConverterFactoryProvider, scalarsConverterFactoryProvider);
  }

  public static Retrofit providePushRetrofit$app_envProdTrackStoreRelease(ServiceModule instance,
      OkHttpClient client, CallAdapter.Factory callAdapterFactory,
      Converter.Factory gsonConverterFactory, Converter.Factory scalarsConverterFactory) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to an injection site.
    return Preconditions.checkNotNull(instance.providePushRetrofit$app_envProdTrackStoreRelease(client, callAdapterFactory, gsonConverterFactory, scalarsConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
