/*
 * InterceptorLogger has no dependencies, so create hands out one shared factory from
 * InstanceHolder. get still constructs a fresh logger every time.
 */
package com.dravilor.sgmarkets.utils;

import dagger.internal.Factory;

public final class InterceptorLogger_Factory implements Factory<InterceptorLogger> {
  @Override
  public InterceptorLogger get() {
    return newInstance();
  }

  public static InterceptorLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InterceptorLogger newInstance() {
    return new InterceptorLogger();
  }

  private static final class InstanceHolder {
    private static final InterceptorLogger_Factory INSTANCE = new InterceptorLogger_Factory();
  }
}
