/*
 * Supplies the OkHttpClient used for login, then rejects a null result. It reads a logging
 * interceptor, a Chuck interceptor, an AuthInterceptor and an Authenticator from providers and
 * passes them to ServiceModule. That is four of the six inputs the general client factory in this
 * package uses. No ConnectivityInterceptor and no ManagerCookieJar are supplied, so the module
 * cannot add them to this client from these arguments.
 */
package com.dravilor.sgmarkets.di.common;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.dravilor.sgmarkets.data.net.common.AuthInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ServiceModule_ProvideLoginHttpClient$app_envProdTrackStoreReleaseFactory implements Factory<OkHttpClient> {
  private final ServiceModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  /**
   * Named authInterceptorProvider here, while the general client factory calls its provider of the
   * same AuthInterceptor type tokensHandlerInterceptorProvider.
   */
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public ServiceModule_ProvideLoginHttpClient$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are read left to right: logging, chuck, auth interceptor, authenticator. An
    // exception from one means the later ones are never called.
    return provideLoginHttpClient$app_envProdTrackStoreRelease(module, loggingInterceptorProvider.get(), chuckInterceptorProvider.get(), authInterceptorProvider.get(), authenticatorProvider.get());
  }

  public static ServiceModule_ProvideLoginHttpClient$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new ServiceModule_ProvideLoginHttpClient$app_envProdTrackStoreReleaseFactory(module, loggingInterceptorProvider, chuckInterceptorProvider, authInterceptorProvider, authenticatorProvider);
  }

  public static OkHttpClient provideLoginHttpClient$app_envProdTrackStoreRelease(
      ServiceModule instance, HttpLoggingInterceptor loggingInterceptor,
      ChuckInterceptor chuckInterceptor, AuthInterceptor authInterceptor,
      Authenticator authenticator) {
    // A null client from the module becomes a NullPointerException with the message below instead
    // of being returned.
    return Preconditions.checkNotNull(instance.provideLoginHttpClient$app_envProdTrackStoreRelease(loggingInterceptor, chuckInterceptor, authInterceptor, authenticator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
