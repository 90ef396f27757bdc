/*
 * Supplies ServiceUiModelMapper objects to Dagger; the mapper takes no arguments, so create()
 * returns one shared factory that is built lazily, and each get() still returns a new mapper.
 */
package com.dravilor.sgmarkets.app.home;

import dagger.internal.Factory;

public final class ServiceUiModelMapper_Factory implements Factory<ServiceUiModelMapper> {
  @Override
  public ServiceUiModelMapper get() {
    return newInstance();
  }

  public static ServiceUiModelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServiceUiModelMapper newInstance() {
    return new ServiceUiModelMapper();
  }

  private static final class InstanceHolder {
    private static final ServiceUiModelMapper_Factory INSTANCE = new ServiceUiModelMapper_Factory();
  }
}
