/*
 * Builds BusinessCardToRestContactMapper with no dependencies, handing out a single shared factory
 * from create.
 */
package com.dravilor.sgmarkets.data.net.retrofit;

import dagger.internal.Factory;

public final class BusinessCardToRestContactMapper_Factory implements Factory<BusinessCardToRestContactMapper> {
  @Override
  public BusinessCardToRestContactMapper get() {
    return newInstance();
  }

  public static BusinessCardToRestContactMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BusinessCardToRestContactMapper newInstance() {
    return new BusinessCardToRestContactMapper();
  }

  /**
   * The holder class loads only on the first create call, which delays building the shared factory
   * without any locking.
   */
  private static final class InstanceHolder {
    private static final BusinessCardToRestContactMapper_Factory INSTANCE = new BusinessCardToRestContactMapper_Factory();
  }
}
