/*
 * ManagerCookieJar has no dependencies, so create returns a single factory shared through
 * InstanceHolder. get still builds a new cookie jar on each call.
 */
package com.dravilor.sgmarkets.utils;

import dagger.internal.Factory;

public final class ManagerCookieJar_Factory implements Factory<ManagerCookieJar> {
  @Override
  public ManagerCookieJar get() {
    return newInstance();
  }

  public static ManagerCookieJar_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ManagerCookieJar newInstance() {
    return new ManagerCookieJar();
  }

  private static final class InstanceHolder {
    private static final ManagerCookieJar_Factory INSTANCE = new ManagerCookieJar_Factory();
  }
}
