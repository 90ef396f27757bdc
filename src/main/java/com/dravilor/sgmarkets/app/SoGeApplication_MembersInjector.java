/*
 * Dagger members injector that fills three fields of SoGeApplication, the Android injector, the
 * document repository and the WorkManager worker factory, from providers handed in at
 * construction. injectMembers resolves each provider once per call and assigns the result
 * directly. This works only because the target fields are reachable from this package. The static
 * inject methods let a caller set a single field with an already-built value, bypassing the
 * providers.
 */
package com.dravilor.sgmarkets.app;

import androidx.work.WorkerFactory;

import com.dravilor.sgmarkets.core.DocumentRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SoGeApplication_MembersInjector implements MembersInjector<SoGeApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  private final Provider<WorkerFactory> workerFactoryProvider;

  public SoGeApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<WorkerFactory> workerFactoryProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<SoGeApplication> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider,
      Provider<DocumentRepository> documentRepositoryProvider,
      Provider<WorkerFactory> workerFactoryProvider) {
    return new SoGeApplication_MembersInjector(
        dispatchingAndroidInjectorProvider, documentRepositoryProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(SoGeApplication instance) {
    // Each get() runs here, at injection time, not at construction, so providers that create
    // objects yield fresh instances on every injectMembers call.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectDocumentRepository(instance, documentRepositoryProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      SoGeApplication instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectDocumentRepository(SoGeApplication instance,
      DocumentRepository documentRepository) {
    instance.documentRepository = documentRepository;
  }

  /**
   * Assigns directly with no null check, so whatever the caller passes, null included, replaces
   * the current field value.
   */
  public static void injectWorkerFactory(SoGeApplication instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
