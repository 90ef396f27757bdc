/*
 * Dagger Factory that builds DownloadDocumentsWork_AssistedFactory. It passes the
 * DocumentSyncUseCaseUtils Provider itself rather than a resolved value, so the dependency is only
 * resolved when a worker is created. create() wraps the provider, and get() then delegates to
 * newInstance.
 */
package com.dravilor.sgmarkets.app.worker;

import com.dravilor.sgmarkets.core.interactors.DocumentSyncUseCaseUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadDocumentsWork_AssistedFactory_Factory implements Factory<DownloadDocumentsWork_AssistedFactory> {
  private final Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider;

  public DownloadDocumentsWork_AssistedFactory_Factory(
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    this.documentSyncUseCaseUtilsProvider = documentSyncUseCaseUtilsProvider;
  }

  @Override
  public DownloadDocumentsWork_AssistedFactory get() {
    // Every get() builds a new assisted factory, because newInstance calls the constructor
    // directly and this class holds no cached instance.
    return newInstance(documentSyncUseCaseUtilsProvider);
  }

  public static DownloadDocumentsWork_AssistedFactory_Factory create(
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    return new DownloadDocumentsWork_AssistedFactory_Factory(documentSyncUseCaseUtilsProvider);
  }

  /**
   * Static path that builds the assisted factory straight from a provider without going through a
   * Factory instance.
   */
  public static DownloadDocumentsWork_AssistedFactory newInstance(
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    return new DownloadDocumentsWork_AssistedFactory(documentSyncUseCaseUtilsProvider);
  }
}
