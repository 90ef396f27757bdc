/*
 * Implements DocumentsAdapter.Factory so that callers pass only a Listener, while the view holder
 * factory and Resources come from injected providers.
 */
package com.dravilor.sgmarkets.app.documents;

import android.content.res.Resources;

import javax.inject.Provider;

public final class DocumentsAdapter_AssistedFactory implements DocumentsAdapter.Factory {
  private final Provider<DocumentsViewHolder.Document.Factory> documentsViewHolderFactory;

  private final Provider<Resources> resources;

  public DocumentsAdapter_AssistedFactory(
      Provider<DocumentsViewHolder.Document.Factory> documentsViewHolderFactory,
      Provider<Resources> resources) {
    this.documentsViewHolderFactory = documentsViewHolderFactory;
    this.resources = resources;
  }

  @Override
  public DocumentsAdapter create(DocumentsAdapter.Listener listener) {
    // Both providers are resolved here rather than in the constructor, so each adapter gets
    // whatever they return at the time it is built.
    return new DocumentsAdapter(listener, documentsViewHolderFactory.get(), resources.get());
  }
}
