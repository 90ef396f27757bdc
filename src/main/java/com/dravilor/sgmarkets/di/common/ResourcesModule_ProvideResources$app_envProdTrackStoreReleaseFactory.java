/*
 * Supplies android Resources straight from ResourcesModule with no other dependencies. get() and
 * the static method both end in the single module call, and nothing is cached between calls.
 */
package com.dravilor.sgmarkets.di.common;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideResources$app_envProdTrackStoreReleaseFactory implements Factory<Resources> {
  private final ResourcesModule module;

  public ResourcesModule_ProvideResources$app_envProdTrackStoreReleaseFactory(
      ResourcesModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    // There is no provider to query, so each call depends only on the module instance given at
    // construction.
    return provideResources$app_envProdTrackStoreRelease(module);
  }

  public static ResourcesModule_ProvideResources$app_envProdTrackStoreReleaseFactory create(
      ResourcesModule module) {
    return new ResourcesModule_ProvideResources$app_envProdTrackStoreReleaseFactory(module);
  }

  public static Resources provideResources$app_envProdTrackStoreRelease(ResourcesModule instance) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideResources$app_envProdTrackStoreRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
