/*
 * Builds a new ProfileLinkMapper from the Resources provider on every get() call; the factory
 * holds only that provider and caches nothing.
 */
package com.dravilor.sgmarkets.app.profile;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileLinkMapper_Factory implements Factory<ProfileLinkMapper> {
  private final Provider<Resources> resourcesProvider;

  public ProfileLinkMapper_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ProfileLinkMapper get() {
    return newInstance(resourcesProvider.get());
  }

  public static ProfileLinkMapper_Factory create(Provider<Resources> resourcesProvider) {
    return new ProfileLinkMapper_Factory(resourcesProvider);
  }

  /**
   * Direct construction for callers that already have a Resources object.
   */
  public static ProfileLinkMapper newInstance(Resources resources) {
    return new ProfileLinkMapper(resources);
  }
}
