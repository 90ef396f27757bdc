/*
 * RestBannerMapper takes no dependencies, so create always returns one shared factory held by
 * InstanceHolder. get still builds a new mapper on each call.
 */
package com.dravilor.sgmarkets.data.net.banner;

import dagger.internal.Factory;

public final class RestBannerMapper_Factory implements Factory<RestBannerMapper> {
  @Override
  public RestBannerMapper get() {
    return newInstance();
  }

  public static RestBannerMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RestBannerMapper newInstance() {
    return new RestBannerMapper();
  }

  private static final class InstanceHolder {
    private static final RestBannerMapper_Factory INSTANCE = new RestBannerMapper_Factory();
  }
}
