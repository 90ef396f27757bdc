/*
 * Implements PdfDocumentViewModel.Factory: the caller supplies the Document, and the Navigator and
 * DocumentRepository are drawn from providers on each create() call.
 */
package com.dravilor.sgmarkets.app.documents.pdf;

import com.dravilor.sgmarkets.core.Document;
import com.dravilor.sgmarkets.core.DocumentRepository;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class PdfDocumentViewModel_AssistedFactory implements PdfDocumentViewModel.Factory {
  private final Provider<Navigator> navigator;

  private final Provider<DocumentRepository> documentRepository;

  public PdfDocumentViewModel_AssistedFactory(Provider<Navigator> navigator,
      Provider<DocumentRepository> documentRepository) {
    this.navigator = navigator;
    this.documentRepository = documentRepository;
  }

  @Override
  public PdfDocumentViewModel create(Document document) {
    // The document is passed through unchanged, and each call constructs a new view model.
    return new PdfDocumentViewModel(document, navigator.get(), documentRepository.get());
  }
}
