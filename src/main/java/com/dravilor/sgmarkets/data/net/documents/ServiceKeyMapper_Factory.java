/*
 * Builds ServiceKeyMapper with no dependencies. One factory object is reused through a lazily
 * loaded holder, and get creates a new mapper each time.
 */
package com.dravilor.sgmarkets.data.net.documents;

import dagger.internal.Factory;

public final class ServiceKeyMapper_Factory implements Factory<ServiceKeyMapper> {
  @Override
  public ServiceKeyMapper get() {
    return newInstance();
  }

  public static ServiceKeyMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServiceKeyMapper newInstance() {
    return new ServiceKeyMapper();
  }

  private static final class InstanceHolder {
    private static final ServiceKeyMapper_Factory INSTANCE = new ServiceKeyMapper_Factory();
  }
}
