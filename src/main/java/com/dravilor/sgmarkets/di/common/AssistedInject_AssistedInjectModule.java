/*
 * Maps six Factory interfaces to their assisted-factory implementations. Code that asks for a type
 * such as PdfDocumentViewModel.Factory or DownloadDocumentsWork.Factory receives the matching
 * _AssistedFactory class. That class combines injected dependencies with the arguments passed at
 * call time. The abstract methods carry only the binding, and the private constructor keeps the
 * class from being instantiated.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.contacts.scan.DataCaptureHelper;
import com.dravilor.sgmarkets.app.contacts.scan.DataCaptureHelper_AssistedFactory;
import com.dravilor.sgmarkets.app.documents.DocumentsAdapter;
import com.dravilor.sgmarkets.app.documents.DocumentsAdapter_AssistedFactory;
import com.dravilor.sgmarkets.app.documents.DocumentsViewHolder;
import com.dravilor.sgmarkets.app.documents.DocumentsViewHolder$Document_AssistedFactory;
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentViewModel;
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentViewModel_AssistedFactory;
import com.dravilor.sgmarkets.app.worker.DownloadDocumentsWork;
import com.dravilor.sgmarkets.app.worker.DownloadDocumentsWork_AssistedFactory;
import com.dravilor.sgmarkets.app.worker.RefreshPushTokenWork;
import com.dravilor.sgmarkets.app.worker.RefreshPushTokenWork_AssistedFactory;

/**
 * Each method takes the concrete assisted factory and returns it as the interface type. Adding a
 * new assisted type therefore needs one more method in this same pattern.
 */
public abstract class AssistedInject_AssistedInjectModule {
  private AssistedInject_AssistedInjectModule() {
  }

  /**
   * Note that this binding targets the nested DocumentsViewHolder.Document.Factory, and its
   * implementation class name joins the outer and inner names with a dollar sign.
   */
  abstract DocumentsViewHolder.Document.Factory bind_com_dravilor_sgmarkets_app_documents_DocumentsViewHolder$Document(
      DocumentsViewHolder$Document_AssistedFactory factory);

  abstract DocumentsAdapter.Factory bind_com_dravilor_sgmarkets_app_documents_DocumentsAdapter(
      DocumentsAdapter_AssistedFactory factory);

  abstract PdfDocumentViewModel.Factory bind_com_dravilor_sgmarkets_app_documents_pdf_PdfDocumentViewModel(
      PdfDocumentViewModel_AssistedFactory factory);

  abstract DownloadDocumentsWork.Factory bind_com_dravilor_sgmarkets_app_worker_DownloadDocumentsWork(
      DownloadDocumentsWork_AssistedFactory factory);

  abstract DataCaptureHelper.Factory bind_com_dravilor_sgmarkets_app_contacts_scan_DataCaptureHelper(
      DataCaptureHelper_AssistedFactory factory);

  /**
   * The two worker factories here, RefreshPushTokenWork and DownloadDocumentsWork, are separate
   * from the worker map consumed by DaggerWorkerInjectionFactory.
   */
  abstract RefreshPushTokenWork.Factory bind_com_dravilor_sgmarkets_app_worker_RefreshPushTokenWork(
      RefreshPushTokenWork_AssistedFactory factory);
}
