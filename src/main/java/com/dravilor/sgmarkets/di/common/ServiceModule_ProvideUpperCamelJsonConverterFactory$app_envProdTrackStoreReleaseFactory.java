/*
 * Supplies the upper-camel JSON Converter.Factory to a Dagger graph by calling a ServiceModule
 * method that takes no inputs. The module is the only state this factory holds, and no result is
 * cached here.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ServiceModule_ProvideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseFactory implements Factory<Converter.Factory> {
  private final ServiceModule module;

  public ServiceModule_ProvideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseFactory(
      ServiceModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    // Every call goes back to the module, so whether callers share one converter factory depends
    // on the module method or on how the binding is scoped.
    return provideUpperCamelJsonConverterFactory$app_envProdTrackStoreRelease(module);
  }

  public static ServiceModule_ProvideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseFactory(module);
  }

  public static Converter.Factory provideUpperCamelJsonConverterFactory$app_envProdTrackStoreRelease(
      ServiceModule instance) {
    // A null result from the module is rejected with a NullPointerException carrying this message,
    // so injection sites never receive null.
    return Preconditions.checkNotNull(instance.provideUpperCamelJsonConverterFactory$app_envProdTrackStoreRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
