/*
 * Builds NetworkErrorHandler instances for any type T. One factory object is shared across every T
 * through a lazily created holder.
 */
package com.dravilor.sgmarkets.data.net.common;

import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class NetworkErrorHandler_Factory<T> implements Factory<NetworkErrorHandler<T>> {
  @Override
  public NetworkErrorHandler<T> get() {
    return newInstance();
  }

  public static <T> NetworkErrorHandler_Factory<T> create() {
    // The single stored factory is cast to the requested T. It holds no state tied to T, and get
    // builds a fresh handler on each call.
    return (NetworkErrorHandler_Factory<T>) InstanceHolder.INSTANCE;
  }

  public static <T> NetworkErrorHandler<T> newInstance() {
    return new NetworkErrorHandler<T>();
  }

  private static final class InstanceHolder {
    private static final NetworkErrorHandler_Factory<?> INSTANCE = new NetworkErrorHandler_Factory<Object>();
  }
}
