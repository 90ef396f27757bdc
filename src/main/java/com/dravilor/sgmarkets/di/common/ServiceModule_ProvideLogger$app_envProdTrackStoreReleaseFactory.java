/*
 * Turns an InterceptorLogger into an HttpLoggingInterceptor.Logger. Each get takes the
 * InterceptorLogger from its provider and passes it to ServiceModule, and the module's result is
 * checked for null.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.utils.InterceptorLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor.Logger;

public final class ServiceModule_ProvideLogger$app_envProdTrackStoreReleaseFactory implements Factory<Logger> {
  private final ServiceModule module;

  private final Provider<InterceptorLogger> loggerProvider;

  public ServiceModule_ProvideLogger$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<InterceptorLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Logger get() {
    // The output type matches the Logger input of the logging interceptor factory in this package.
    return provideLogger$app_envProdTrackStoreRelease(module, loggerProvider.get());
  }

  public static ServiceModule_ProvideLogger$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<InterceptorLogger> loggerProvider) {
    return new ServiceModule_ProvideLogger$app_envProdTrackStoreReleaseFactory(module, loggerProvider);
  }

  public static Logger provideLogger$app_envProdTrackStoreRelease(ServiceModule instance,
      InterceptorLogger logger) {
    // A null from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.provideLogger$app_envProdTrackStoreRelease(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
