/*
 * Builds DocumentDividerItemDecoration objects for dependency injection by reading a Resources
 * instance from the held provider and passing it to the decoration constructor.
 */
package com.dravilor.sgmarkets.app.documents;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentDividerItemDecoration_Factory implements Factory<DocumentDividerItemDecoration> {
  private final Provider<Resources> resourcesProvider;

  public DocumentDividerItemDecoration_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DocumentDividerItemDecoration get() {
    // The provider is resolved on every call and newInstance always constructs anew, so each get()
    // returns a separate decoration rather than a shared one.
    return newInstance(resourcesProvider.get());
  }

  public static DocumentDividerItemDecoration_Factory create(
      Provider<Resources> resourcesProvider) {
    return new DocumentDividerItemDecoration_Factory(resourcesProvider);
  }

  public static DocumentDividerItemDecoration newInstance(Resources resources) {
    return new DocumentDividerItemDecoration(resources);
  }
}
