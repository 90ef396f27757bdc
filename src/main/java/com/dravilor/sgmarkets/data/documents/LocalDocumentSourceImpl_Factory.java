/*
 * Dagger factory for LocalDocumentSourceImpl. It holds providers for the documents service and a
 * Context, and builds a new source from them on each get. The static create wraps two providers in
 * a factory, while newInstance takes ready instances and skips providers altogether.
 */
package com.dravilor.sgmarkets.data.documents;

import android.content.Context;

import com.dravilor.sgmarkets.data.net.documents.DocumentsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDocumentSourceImpl_Factory implements Factory<LocalDocumentSourceImpl> {
  private final Provider<DocumentsService> documentsServiceProvider;

  private final Provider<Context> applicationContextProvider;

  public LocalDocumentSourceImpl_Factory(Provider<DocumentsService> documentsServiceProvider,
      Provider<Context> applicationContextProvider) {
    this.documentsServiceProvider = documentsServiceProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public LocalDocumentSourceImpl get() {
    // The service is passed first and the Context second, matching the constructor's parameter
    // order.
    return newInstance(documentsServiceProvider.get(), applicationContextProvider.get());
  }

  public static LocalDocumentSourceImpl_Factory create(
      Provider<DocumentsService> documentsServiceProvider,
      Provider<Context> applicationContextProvider) {
    return new LocalDocumentSourceImpl_Factory(documentsServiceProvider, applicationContextProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build a source without creating a factory.
   */
  public static LocalDocumentSourceImpl newInstance(DocumentsService documentsService,
      Context applicationContext) {
    return new LocalDocumentSourceImpl(documentsService, applicationContext);
  }
}
