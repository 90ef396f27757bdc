/*
 * Dagger Factory that creates a new GetUser on each get() from a LoginRepository resolved through
 * the stored provider.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.LoginRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUser_Factory implements Factory<GetUser> {
  private final Provider<LoginRepository> repoProvider;

  public GetUser_Factory(Provider<LoginRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetUser get() {
    // Resolving per call leaves any scoping of the repository to the provider passed in.
    return newInstance(repoProvider.get());
  }

  public static GetUser_Factory create(Provider<LoginRepository> repoProvider) {
    return new GetUser_Factory(repoProvider);
  }

  public static GetUser newInstance(LoginRepository repo) {
    return new GetUser(repo);
  }
}
