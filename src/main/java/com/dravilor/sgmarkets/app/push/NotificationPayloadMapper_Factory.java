/*
 * Creates NotificationPayloadMapper instances, which need no dependencies; one shared factory
 * serves all callers, yet each get() returns a new mapper.
 */
package com.dravilor.sgmarkets.app.push;

import dagger.internal.Factory;

public final class NotificationPayloadMapper_Factory implements Factory<NotificationPayloadMapper> {
  @Override
  public NotificationPayloadMapper get() {
    return newInstance();
  }

  public static NotificationPayloadMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationPayloadMapper newInstance() {
    return new NotificationPayloadMapper();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so INSTANCE is built lazily.
   */
  private static final class InstanceHolder {
    private static final NotificationPayloadMapper_Factory INSTANCE = new NotificationPayloadMapper_Factory();
  }
}
