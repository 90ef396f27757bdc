/*
 * Produces DocumentsAdapter_AssistedFactory instances. Unlike the plain factories, get() passes
 * the providers themselves rather than their values, so the view holder factory and Resources are
 * resolved later, each time the assisted factory's create() builds an adapter.
 */
package com.dravilor.sgmarkets.app.documents;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsAdapter_AssistedFactory_Factory implements Factory<DocumentsAdapter_AssistedFactory> {
  private final Provider<DocumentsViewHolder.Document.Factory> documentsViewHolderFactoryProvider;

  private final Provider<Resources> resourcesProvider;

  public DocumentsAdapter_AssistedFactory_Factory(
      Provider<DocumentsViewHolder.Document.Factory> documentsViewHolderFactoryProvider,
      Provider<Resources> resourcesProvider) {
    this.documentsViewHolderFactoryProvider = documentsViewHolderFactoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DocumentsAdapter_AssistedFactory get() {
    // The providers are passed unresolved because the DocumentsAdapter_AssistedFactory constructor
    // takes Provider objects and calls get() on them only inside create().
    return newInstance(documentsViewHolderFactoryProvider, resourcesProvider);
  }

  public static DocumentsAdapter_AssistedFactory_Factory create(
      Provider<DocumentsViewHolder.Document.Factory> documentsViewHolderFactoryProvider,
      Provider<Resources> resourcesProvider) {
    return new DocumentsAdapter_AssistedFactory_Factory(documentsViewHolderFactoryProvider, resourcesProvider);
  }

  /**
   * Usable without an instance of this class; each call returns a new assisted factory that wraps
   * the same two provider objects.
   */
  public static DocumentsAdapter_AssistedFactory newInstance(
      Provider<DocumentsViewHolder.Document.Factory> documentsViewHolderFactory,
      Provider<Resources> resources) {
    return new DocumentsAdapter_AssistedFactory(documentsViewHolderFactory, resources);
  }
}
