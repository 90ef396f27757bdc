/*
 * Dagger Factory for IsLogged. It holds providers for LoginRepository and
 * DocumentSyncUseCaseUtils, resolves both on each get(), and constructs a new IsLogged through
 * newInstance.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsLogged_Factory implements Factory<IsLogged> {
  private final Provider<LoginRepository> repoProvider;

  private final Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider;

  public IsLogged_Factory(Provider<LoginRepository> repoProvider,
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    this.repoProvider = repoProvider;
    this.documentSyncUseCaseUtilsProvider = documentSyncUseCaseUtilsProvider;
  }

  @Override
  public IsLogged get() {
    // Resolving DocumentSyncUseCaseUtils here also triggers resolution of whatever that helper
    // needs, if its provider builds a fresh one.
    return newInstance(repoProvider.get(), documentSyncUseCaseUtilsProvider.get());
  }

  public static IsLogged_Factory create(Provider<LoginRepository> repoProvider,
      Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider) {
    return new IsLogged_Factory(repoProvider, documentSyncUseCaseUtilsProvider);
  }

  /**
   * Static path for callers holding resolved values, following the IsLogged constructor order of
   * repository, then sync helper.
   */
  public static IsLogged newInstance(LoginRepository repo,
      DocumentSyncUseCaseUtils documentSyncUseCaseUtils) {
    return new IsLogged(repo, documentSyncUseCaseUtils);
  }
}
