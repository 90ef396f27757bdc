/*
 * Builds DocumentDateTimeMapper with no dependencies, sharing one factory through a lazily created
 * holder class.
 */
package com.dravilor.sgmarkets.data.net.documents;

import dagger.internal.Factory;

public final class DocumentDateTimeMapper_Factory implements Factory<DocumentDateTimeMapper> {
  @Override
  public DocumentDateTimeMapper get() {
    return newInstance();
  }

  public static DocumentDateTimeMapper_Factory create() {
    // Returns the shared factory. Each get still creates a new mapper.
    return InstanceHolder.INSTANCE;
  }

  public static DocumentDateTimeMapper newInstance() {
    return new DocumentDateTimeMapper();
  }

  private static final class InstanceHolder {
    private static final DocumentDateTimeMapper_Factory INSTANCE = new DocumentDateTimeMapper_Factory();
  }
}
