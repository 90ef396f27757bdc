/*
 * Makes HomeUiModelMapper objects for Dagger from a Resources provider; each get() resolves
 * Resources once and passes it to a new mapper, and newInstance lets callers skip the provider
 * when they already hold Resources.
 */
package com.dravilor.sgmarkets.app.home;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeUiModelMapper_Factory implements Factory<HomeUiModelMapper> {
  private final Provider<Resources> resourcesProvider;

  public HomeUiModelMapper_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public HomeUiModelMapper get() {
    return newInstance(resourcesProvider.get());
  }

  public static HomeUiModelMapper_Factory create(Provider<Resources> resourcesProvider) {
    return new HomeUiModelMapper_Factory(resourcesProvider);
  }

  public static HomeUiModelMapper newInstance(Resources resources) {
    return new HomeUiModelMapper(resources);
  }
}
