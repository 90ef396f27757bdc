/*
 * Dagger factory for DocumentRepositoryImpl. It keeps providers for the remote and local sources
 * and, on each get, takes one of each and builds a new repository. Whether those sources are
 * shared depends on the providers passed in. The static create builds the factory, and newInstance
 * builds a repository from instances already in hand.
 */
package com.dravilor.sgmarkets.data.documents;

import com.dravilor.sgmarkets.core.LocalDocumentSource;
import com.dravilor.sgmarkets.core.RemoteDocumentSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentRepositoryImpl_Factory implements Factory<DocumentRepositoryImpl> {
  private final Provider<RemoteDocumentSource> remoteDocumentSourceProvider;

  private final Provider<LocalDocumentSource> localDocumentsSourceProvider;

  public DocumentRepositoryImpl_Factory(
      Provider<RemoteDocumentSource> remoteDocumentSourceProvider,
      Provider<LocalDocumentSource> localDocumentsSourceProvider) {
    this.remoteDocumentSourceProvider = remoteDocumentSourceProvider;
    this.localDocumentsSourceProvider = localDocumentsSourceProvider;
  }

  @Override
  public DocumentRepositoryImpl get() {
    // Both providers are called again on every get, so a repository receives whatever instances
    // they hand out at that moment.
    return newInstance(remoteDocumentSourceProvider.get(), localDocumentsSourceProvider.get());
  }

  public static DocumentRepositoryImpl_Factory create(
      Provider<RemoteDocumentSource> remoteDocumentSourceProvider,
      Provider<LocalDocumentSource> localDocumentsSourceProvider) {
    return new DocumentRepositoryImpl_Factory(remoteDocumentSourceProvider, localDocumentsSourceProvider);
  }

  public static DocumentRepositoryImpl newInstance(RemoteDocumentSource remoteDocumentSource,
      LocalDocumentSource localDocumentsSource) {
    return new DocumentRepositoryImpl(remoteDocumentSource, localDocumentsSource);
  }
}
