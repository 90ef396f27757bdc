/*
 * Dagger Factory for DocumentSyncUseCaseUtils, which combines a DocumentRepository, a
 * ConnectivityRepository and a WorkScheduler. create() stores the three providers, and each get()
 * resolves them and constructs a new instance through newInstance. The product of this factory is
 * the dependency that DownloadDocumentsWork_AssistedFactory, DoLogin_Factory and IsLogged_Factory
 * draw from their own providers, so it sits between the login and worker code and the scheduling
 * layer.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.app.worker.WorkScheduler;
import com.dravilor.sgmarkets.core.ConnectivityRepository;
import com.dravilor.sgmarkets.core.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentSyncUseCaseUtils_Factory implements Factory<DocumentSyncUseCaseUtils> {
  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  /**
   * WorkScheduler comes from the worker package, so building this use-case helper pulls in the
   * scheduling type in addition to the two core repositories.
   */
  private final Provider<WorkScheduler> workSchedulerProvider;

  public DocumentSyncUseCaseUtils_Factory(Provider<DocumentRepository> documentRepositoryProvider,
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WorkScheduler> workSchedulerProvider) {
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.workSchedulerProvider = workSchedulerProvider;
  }

  @Override
  public DocumentSyncUseCaseUtils get() {
    // Resolves the repositories and the scheduler on every call. A new DocumentSyncUseCaseUtils is
    // produced each time unless the caller's provider for this factory caches it.
    return newInstance(documentRepositoryProvider.get(), connectivityRepositoryProvider.get(), workSchedulerProvider.get());
  }

  public static DocumentSyncUseCaseUtils_Factory create(
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<WorkScheduler> workSchedulerProvider) {
    return new DocumentSyncUseCaseUtils_Factory(documentRepositoryProvider, connectivityRepositoryProvider, workSchedulerProvider);
  }

  /**
   * Takes resolved dependencies in constructor order, which is document repository, connectivity
   * repository, then scheduler.
   */
  public static DocumentSyncUseCaseUtils newInstance(DocumentRepository documentRepository,
      ConnectivityRepository connectivityRepository, WorkScheduler workScheduler) {
    return new DocumentSyncUseCaseUtils(documentRepository, connectivityRepository, workScheduler);
  }
}
