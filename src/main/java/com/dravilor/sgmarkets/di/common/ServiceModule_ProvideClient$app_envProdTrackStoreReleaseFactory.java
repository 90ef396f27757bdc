/*
 * Builds an OkHttpClient from six collaborators and rejects a null result. It reads a logging
 * interceptor, a Chuck interceptor, a connectivity interceptor, an auth interceptor, an
 * Authenticator and a cookie jar from their providers. It then passes them to
 * ServiceModule.provideClient$app_envProdTrackStoreRelease. The instance keeps only the module and
 * the providers, so each get call queries the providers again and asks the module again. The
 * static provide method does the same work for callers that already hold the arguments.
 */
package com.dravilor.sgmarkets.di.common;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.dravilor.sgmarkets.data.net.common.AuthInterceptor;
import com.dravilor.sgmarkets.data.net.common.ConnectivityInterceptor;
import com.dravilor.sgmarkets.utils.ManagerCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ServiceModule_ProvideClient$app_envProdTrackStoreReleaseFactory implements Factory<OkHttpClient> {
  /**
   * Module whose provide method does the actual construction; this class never configures the
   * client itself.
   */
  private final ServiceModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  private final Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  private final Provider<AuthInterceptor> tokensHandlerInterceptorProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ManagerCookieJar> cookieJarProvider;

  public ServiceModule_ProvideClient$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<AuthInterceptor> tokensHandlerInterceptorProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<ManagerCookieJar> cookieJarProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
    this.tokensHandlerInterceptorProvider = tokensHandlerInterceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: logging,
    // chuck, connectivity, auth, authenticator, cookie jar. A provider that throws stops the later
    // ones from being called.
    return provideClient$app_envProdTrackStoreRelease(module, loggingInterceptorProvider.get(), chuckInterceptorProvider.get(), connectivityInterceptorProvider.get(), tokensHandlerInterceptorProvider.get(), authenticatorProvider.get(), cookieJarProvider.get());
  }

  /**
   * Equivalent to the constructor; it exists so wiring code can build the factory from the module
   * and the six providers in one call.
   */
  public static ServiceModule_ProvideClient$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<ConnectivityInterceptor> connectivityInterceptorProvider,
      Provider<AuthInterceptor> tokensHandlerInterceptorProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<ManagerCookieJar> cookieJarProvider) {
    return new ServiceModule_ProvideClient$app_envProdTrackStoreReleaseFactory(module, loggingInterceptorProvider, chuckInterceptorProvider, connectivityInterceptorProvider, tokensHandlerInterceptorProvider, authenticatorProvider, cookieJarProvider);
  }

  /**
   * Null arguments pass through unchecked. Only the module's return value is checked, and a null
   * there becomes a NullPointerException carrying the message below.
   */
  public static OkHttpClient provideClient$app_envProdTrackStoreRelease(ServiceModule instance,
      HttpLoggingInterceptor loggingInterceptor, ChuckInterceptor chuckInterceptor,
      ConnectivityInterceptor connectivityInterceptor, AuthInterceptor tokensHandlerInterceptor,
      Authenticator authenticator, ManagerCookieJar cookieJar) {
    return Preconditions.checkNotNull(instance.provideClient$app_envProdTrackStoreRelease(loggingInterceptor, chuckInterceptor, connectivityInterceptor, tokensHandlerInterceptor, authenticator, cookieJar), "Cannot return null from a non-@Nullable @Provides method");
  }
}
