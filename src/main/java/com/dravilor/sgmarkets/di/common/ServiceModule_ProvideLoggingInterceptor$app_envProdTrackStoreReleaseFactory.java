/*
 * Supplies an HttpLoggingInterceptor. Each get reads a Logger from its provider and passes it to
 * ServiceModule, which builds the interceptor. A null result is turned into a
 * NullPointerException.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Logger;

public final class ServiceModule_ProvideLoggingInterceptor$app_envProdTrackStoreReleaseFactory implements Factory<HttpLoggingInterceptor> {
  private final ServiceModule module;

  /**
   * Takes HttpLoggingInterceptor.Logger, the type the logger factory in this package produces. Its
   * HttpLoggingInterceptor output is the type both client factories here accept.
   */
  private final Provider<Logger> loggerProvider;

  public ServiceModule_ProvideLoggingInterceptor$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor$app_envProdTrackStoreRelease(module, loggerProvider.get());
  }

  public static ServiceModule_ProvideLoggingInterceptor$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Logger> loggerProvider) {
    return new ServiceModule_ProvideLoggingInterceptor$app_envProdTrackStoreReleaseFactory(module, loggerProvider);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor$app_envProdTrackStoreRelease(
      ServiceModule instance, Logger logger) {
    // Only the module's result is checked; a null Logger is forwarded unchanged.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor$app_envProdTrackStoreRelease(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
