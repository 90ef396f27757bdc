/*
 * Produces MoreMapper objects for Dagger; the single Resources provider is resolved on every
 * get(), and the result goes straight into a new MoreMapper, with newInstance available when
 * Resources is already at hand.
 */
package com.dravilor.sgmarkets.app.home;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreMapper_Factory implements Factory<MoreMapper> {
  private final Provider<Resources> resourcesProvider;

  public MoreMapper_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MoreMapper get() {
    return newInstance(resourcesProvider.get());
  }

  public static MoreMapper_Factory create(Provider<Resources> resourcesProvider) {
    return new MoreMapper_Factory(resourcesProvider);
  }

  public static MoreMapper newInstance(Resources resources) {
    return new MoreMapper(resources);
  }
}
