/*
 * Supplies a Converter.Factory by calling a no-argument ServiceModule method on each get. If that
 * method returns null, the call fails with a NullPointerException.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ServiceModule_ProvideJsonConverterFactory$app_envProdTrackStoreReleaseFactory implements Factory<Converter.Factory> {
  /**
   * The only dependency; with no providers, the result of get depends entirely on the module
   * method.
   */
  private final ServiceModule module;

  public ServiceModule_ProvideJsonConverterFactory$app_envProdTrackStoreReleaseFactory(
      ServiceModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideJsonConverterFactory$app_envProdTrackStoreRelease(module);
  }

  public static ServiceModule_ProvideJsonConverterFactory$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideJsonConverterFactory$app_envProdTrackStoreReleaseFactory(module);
  }

  public static Converter.Factory provideJsonConverterFactory$app_envProdTrackStoreRelease(
      ServiceModule instance) {
    // Called both by get and directly by callers holding the module; both paths share this null
    // check.
    return Preconditions.checkNotNull(instance.provideJsonConverterFactory$app_envProdTrackStoreRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
