/*
 * Builds NetworkErrorReporter with no dependencies. One factory instance is shared through a
 * lazily loaded holder, while get returns a new reporter on each call.
 */
package com.dravilor.sgmarkets.data.utils;

import dagger.internal.Factory;

public final class NetworkErrorReporter_Factory implements Factory<NetworkErrorReporter> {
  @Override
  public NetworkErrorReporter get() {
    return newInstance();
  }

  public static NetworkErrorReporter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NetworkErrorReporter newInstance() {
    return new NetworkErrorReporter();
  }

  private static final class InstanceHolder {
    private static final NetworkErrorReporter_Factory INSTANCE = new NetworkErrorReporter_Factory();
  }
}
