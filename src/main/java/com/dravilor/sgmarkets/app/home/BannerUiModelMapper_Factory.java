/*
 * Supplies BannerUiModelMapper instances through Dagger's Factory interface; the mapper needs no
 * dependencies, so one shared factory object serves every request while each get() builds a fresh
 * mapper.
 */
package com.dravilor.sgmarkets.app.home;

import dagger.internal.Factory;

public final class BannerUiModelMapper_Factory implements Factory<BannerUiModelMapper> {
  @Override
  public BannerUiModelMapper get() {
    return newInstance();
  }

  public static BannerUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BannerUiModelMapper newInstance() {
    return new BannerUiModelMapper();
  }

  private static final class InstanceHolder {
    private static final BannerUiModelMapper_Factory INSTANCE = new BannerUiModelMapper_Factory();
  }
}
