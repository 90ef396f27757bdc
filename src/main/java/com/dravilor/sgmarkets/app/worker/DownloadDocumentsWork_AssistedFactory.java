/*
 * Creates DownloadDocumentsWork workers for WorkManager by combining the Context and
 * WorkerParameters given at creation time with a DocumentSyncUseCaseUtils taken from a stored
 * Provider.
 */
package com.dravilor.sgmarkets.app.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dravilor.sgmarkets.core.interactors.DocumentSyncUseCaseUtils;

import javax.inject.Provider;

public final class DownloadDocumentsWork_AssistedFactory implements DownloadDocumentsWork.Factory {
  private final Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtils;

  public DownloadDocumentsWork_AssistedFactory(
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtils) {
    this.documentSyncUseCaseUtils = documentSyncUseCaseUtils;
  }

  @Override
  public ListenableWorker create(Context appContext, WorkerParameters workerParams) {
    // get() runs on every create call, so each worker receives whatever instance the provider
    // returns at that moment.
    return new DownloadDocumentsWork(appContext, workerParams, documentSyncUseCaseUtils.get());
  }
}
