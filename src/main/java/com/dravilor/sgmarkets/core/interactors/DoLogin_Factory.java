/*
 * Dagger Factory for DoLogin. create() stores providers for LoginRepository, PushTokenUseCaseUtils
 * and DocumentSyncUseCaseUtils. Each get() resolves all three and passes them to newInstance,
 * which constructs a fresh DoLogin. Whether those dependencies are shared between DoLogin
 * instances is decided by the providers handed to create(), not by this class.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoLogin_Factory implements Factory<DoLogin> {
  private final Provider<LoginRepository> repoProvider;

  private final Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider;

  private final Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider;

  public DoLogin_Factory(Provider<LoginRepository> repoProvider,
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider,
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    this.repoProvider = repoProvider;
    this.pushTokenUseCaseUtilsProvider = pushTokenUseCaseUtilsProvider;
    this.documentSyncUseCaseUtilsProvider = documentSyncUseCaseUtilsProvider;
  }

  @Override
  public DoLogin get() {
    // Resolves every provider on each call, in the same order as DoLogin's constructor parameters.
    return newInstance(repoProvider.get(), pushTokenUseCaseUtilsProvider.get(), documentSyncUseCaseUtilsProvider.get());
  }

  public static DoLogin_Factory create(Provider<LoginRepository> repoProvider,
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider,
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    return new DoLogin_Factory(repoProvider, pushTokenUseCaseUtilsProvider, documentSyncUseCaseUtilsProvider);
  }

  /**
   * Static path for callers that already hold the three resolved dependencies. The argument order
   * must match DoLogin's constructor.
   */
  public static DoLogin newInstance(LoginRepository repo, PushTokenUseCaseUtils pushTokenUseCaseUtils,
      DocumentSyncUseCaseUtils documentSyncUseCaseUtils) {
    return new DoLogin(repo, pushTokenUseCaseUtils, documentSyncUseCaseUtils);
  }
}
