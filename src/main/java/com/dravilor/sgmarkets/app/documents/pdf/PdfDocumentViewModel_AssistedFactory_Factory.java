/*
 * Produces PdfDocumentViewModel_AssistedFactory instances. get() forwards the Navigator and
 * DocumentRepository providers without resolving them, so those dependencies are fetched only when
 * the assisted factory builds a view model for a given Document.
 */
package com.dravilor.sgmarkets.app.documents.pdf;

import com.dravilor.sgmarkets.core.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class PdfDocumentViewModel_AssistedFactory_Factory implements Factory<PdfDocumentViewModel_AssistedFactory> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  public PdfDocumentViewModel_AssistedFactory_Factory(Provider<Navigator> navigatorProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public PdfDocumentViewModel_AssistedFactory get() {
    // Each call yields a new assisted factory, but all of them share the same two provider objects
    // held here.
    return newInstance(navigatorProvider, documentRepositoryProvider);
  }

  public static PdfDocumentViewModel_AssistedFactory_Factory create(
      Provider<Navigator> navigatorProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new PdfDocumentViewModel_AssistedFactory_Factory(navigatorProvider, documentRepositoryProvider);
  }

  /**
   * Static form for wiring code that already holds the providers, so it does not need an instance
   * of this class first.
   */
  public static PdfDocumentViewModel_AssistedFactory newInstance(
      Provider<Navigator> navigatorProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new PdfDocumentViewModel_AssistedFactory(navigatorProvider, documentRepositoryProvider);
  }
}
