/*
 * Supplies the scalars Converter.Factory to a Dagger graph by calling a ServiceModule method that
 * takes no inputs. The module is the only state this factory holds.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ServiceModule_ProvideScalarsConverter$app_envProdTrackStoreReleaseFactory implements Factory<Converter.Factory> {
  private final ServiceModule module;

  public ServiceModule_ProvideScalarsConverter$app_envProdTrackStoreReleaseFactory(
      ServiceModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideScalarsConverter$app_envProdTrackStoreRelease(module);
  }

  public static ServiceModule_ProvideScalarsConverter$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvideScalarsConverter$app_envProdTrackStoreReleaseFactory(module);
  }

  public static Converter.Factory provideScalarsConverter$app_envProdTrackStoreRelease(
      ServiceModule instance) {
    // Each call goes straight to the module, with no caching here. A null result is rejected with
    // a NullPointerException carrying this message, so injection sites never receive null.
    return Preconditions.checkNotNull(instance.provideScalarsConverter$app_envProdTrackStoreRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
