/*
 * Builds SearchUiModelMapper instances for Dagger from a Provider of Android Resources. get
 * resolves the provider and calls newInstance, which can also be called directly when a Resources
 * object is already at hand.
 */
package com.dravilor.sgmarkets.app.search;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUiModelMapper_Factory implements Factory<SearchUiModelMapper> {
  private final Provider<Resources> resourcesProvider;

  public SearchUiModelMapper_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SearchUiModelMapper get() {
    // Each call resolves Resources again and constructs a new mapper.
    return newInstance(resourcesProvider.get());
  }

  public static SearchUiModelMapper_Factory create(Provider<Resources> resourcesProvider) {
    return new SearchUiModelMapper_Factory(resourcesProvider);
  }

  public static SearchUiModelMapper newInstance(Resources resources) {
    return new SearchUiModelMapper(resources);
  }
}
