/*
 * Supplies the DocumentsService by taking a Retrofit from its provider on each get and letting
 * ServiceModule create the service from it. A null result throws a NullPointerException.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.net.documents.DocumentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideDocumentsService$app_envProdTrackStoreReleaseFactory implements Factory<DocumentsService> {
  private final ServiceModule module;

  /**
   * Read only inside get, so a Retrofit is not needed until the service is first requested.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideDocumentsService$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentsService get() {
    return provideDocumentsService$app_envProdTrackStoreRelease(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideDocumentsService$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideDocumentsService$app_envProdTrackStoreReleaseFactory(module, retrofitProvider);
  }

  public static DocumentsService provideDocumentsService$app_envProdTrackStoreRelease(
      ServiceModule instance, Retrofit retrofit) {
    // Both get and outside callers end here, so the null check on the module's result covers every
    // path through this class.
    return Preconditions.checkNotNull(instance.provideDocumentsService$app_envProdTrackStoreRelease(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
