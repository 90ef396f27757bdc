/*
 * Supplies an OkHttp Cache by passing the File from cacheDirectoryProvider to
 * ServiceModule.provideCache. Unlike its sibling factories it performs no null check, so whatever
 * the module returns, null included, reaches the caller unchanged.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ServiceModule_ProvideCache$app_envProdTrackStoreReleaseFactory implements Factory<Cache> {
  private final ServiceModule module;

  private final Provider<File> cacheDirectoryProvider;

  public ServiceModule_ProvideCache$app_envProdTrackStoreReleaseFactory(ServiceModule module,
      Provider<File> cacheDirectoryProvider) {
    this.module = module;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
  }

  @Override
  public Cache get() {
    // The directory is looked up on every call, and the Cache is never stored.
    return provideCache$app_envProdTrackStoreRelease(module, cacheDirectoryProvider.get());
  }

  public static ServiceModule_ProvideCache$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<File> cacheDirectoryProvider) {
    return new ServiceModule_ProvideCache$app_envProdTrackStoreReleaseFactory(module, cacheDirectoryProvider);
  }

  public static Cache provideCache$app_envProdTrackStoreRelease(ServiceModule instance,
      File cacheDirectory) {
    // The module's result is returned exactly as given, with no wrapping or check.
    return instance.provideCache$app_envProdTrackStoreRelease(cacheDirectory);
  }
}
