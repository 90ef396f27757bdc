/*
 * Builds OAuthHelper with no dependencies. One factory instance is shared through a lazily loaded
 * holder class.
 */
package com.dravilor.sgmarkets.data.net.common;

import dagger.internal.Factory;

public final class OAuthHelper_Factory implements Factory<OAuthHelper> {
  @Override
  public OAuthHelper get() {
    return newInstance();
  }

  public static OAuthHelper_Factory create() {
    // The same factory is returned on each call; only get creates new helpers.
    return InstanceHolder.INSTANCE;
  }

  public static OAuthHelper newInstance() {
    return new OAuthHelper();
  }

  private static final class InstanceHolder {
    private static final OAuthHelper_Factory INSTANCE = new OAuthHelper_Factory();
  }
}
