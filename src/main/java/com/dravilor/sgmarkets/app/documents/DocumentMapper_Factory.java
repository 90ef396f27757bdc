/*
 * Supplies DocumentMapper instances by reading Resources from the stored provider and handing it
 * to the mapper constructor.
 */
package com.dravilor.sgmarkets.app.documents;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentMapper_Factory implements Factory<DocumentMapper> {
  private final Provider<Resources> resourcesProvider;

  public DocumentMapper_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DocumentMapper get() {
    // Each call resolves Resources again and constructs a new mapper; nothing is cached here.
    return newInstance(resourcesProvider.get());
  }

  public static DocumentMapper_Factory create(Provider<Resources> resourcesProvider) {
    return new DocumentMapper_Factory(resourcesProvider);
  }

  public static DocumentMapper newInstance(Resources resources) {
    return new DocumentMapper(resources);
  }
}
