/*
 * Supplies the cache directory File by passing a Context from contextProvider to
 * ServiceModule.provideCacheDirectory. That File is the kind of input the Cache factory takes.
 * Each get() repeats the Context lookup and the module call, and this class stores no File.
 */
package com.dravilor.sgmarkets.di.common;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ServiceModule_ProvideCacheDirectory$app_envProdTrackStoreReleaseFactory implements Factory<File> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideCacheDirectory$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // The Context is fetched anew and handed straight to the module.
    return provideCacheDirectory$app_envProdTrackStoreRelease(module, contextProvider.get());
  }

  public static ServiceModule_ProvideCacheDirectory$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideCacheDirectory$app_envProdTrackStoreReleaseFactory(module, contextProvider);
  }

  public static File provideCacheDirectory$app_envProdTrackStoreRelease(ServiceModule instance,
      Context context) {
    // A null directory makes checkNotNull throw NullPointerException with this message, so
    // downstream consumers such as the Cache factory never see a null File from here.
    return Preconditions.checkNotNull(instance.provideCacheDirectory$app_envProdTrackStoreRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
