/*
 * Dagger factory for LogoutTransitionAnimationProvider, which needs no dependencies, so one shared
 * factory hands out a fresh provider on every get().
 */
package com.dravilor.sgmarkets.app;

import dagger.internal.Factory;

public final class LogoutTransitionAnimationProvider_Factory implements Factory<LogoutTransitionAnimationProvider> {
  @Override
  public LogoutTransitionAnimationProvider get() {
    return newInstance();
  }

  public static LogoutTransitionAnimationProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogoutTransitionAnimationProvider newInstance() {
    return new LogoutTransitionAnimationProvider();
  }

  /**
   * Holder idiom: INSTANCE is created lazily by the JVM's thread-safe class initialization, on the
   * first create() call.
   */
  private static final class InstanceHolder {
    private static final LogoutTransitionAnimationProvider_Factory INSTANCE = new LogoutTransitionAnimationProvider_Factory();
  }
}
