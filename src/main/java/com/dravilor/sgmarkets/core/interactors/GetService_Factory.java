/*
 * Dagger Factory that constructs a new GetService on each get(), using a ServiceRepository
 * obtained from its stored provider.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.ServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetService_Factory implements Factory<GetService> {
  private final Provider<ServiceRepository> repoProvider;

  public GetService_Factory(Provider<ServiceRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetService get() {
    // Resolves the repository on each call rather than once at construction.
    return newInstance(repoProvider.get());
  }

  public static GetService_Factory create(Provider<ServiceRepository> repoProvider) {
    return new GetService_Factory(repoProvider);
  }

  public static GetService newInstance(ServiceRepository repo) {
    return new GetService(repo);
  }
}
