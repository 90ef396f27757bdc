/*
 * Dagger factory for RemoteDocumentSourceImpl. It keeps providers for the documents service and
 * the document mapper, and builds a new source from them on each get. The static create wraps two
 * providers in a factory, and newInstance takes ready instances.
 */
package com.dravilor.sgmarkets.data.documents;

import com.dravilor.sgmarkets.data.net.documents.DocumentMapper;
import com.dravilor.sgmarkets.data.net.documents.DocumentsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteDocumentSourceImpl_Factory implements Factory<RemoteDocumentSourceImpl> {
  private final Provider<DocumentsService> documentsServiceProvider;

  private final Provider<DocumentMapper> documentMapperProvider;

  public RemoteDocumentSourceImpl_Factory(Provider<DocumentsService> documentsServiceProvider,
      Provider<DocumentMapper> documentMapperProvider) {
    this.documentsServiceProvider = documentsServiceProvider;
    this.documentMapperProvider = documentMapperProvider;
  }

  @Override
  public RemoteDocumentSourceImpl get() {
    // Each get calls both providers again, so scoping, if any, comes from the providers themselves
    // and not from this factory.
    return newInstance(documentsServiceProvider.get(), documentMapperProvider.get());
  }

  public static RemoteDocumentSourceImpl_Factory create(
      Provider<DocumentsService> documentsServiceProvider,
      Provider<DocumentMapper> documentMapperProvider) {
    return new RemoteDocumentSourceImpl_Factory(documentsServiceProvider, documentMapperProvider);
  }

  public static RemoteDocumentSourceImpl newInstance(DocumentsService documentsService,
      DocumentMapper documentMapper) {
    return new RemoteDocumentSourceImpl(documentsService, documentMapper);
  }
}
