/*
 * Dagger Factory that constructs a new GetServices on each get() from a ServiceRepository supplied
 * by its provider.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.ServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetServices_Factory implements Factory<GetServices> {
  private final Provider<ServiceRepository> repoProvider;

  public GetServices_Factory(Provider<ServiceRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetServices get() {
    // The repository is fetched per call, so its lifetime is governed by the provider, not by this
    // class.
    return newInstance(repoProvider.get());
  }

  public static GetServices_Factory create(Provider<ServiceRepository> repoProvider) {
    return new GetServices_Factory(repoProvider);
  }

  public static GetServices newInstance(ServiceRepository repo) {
    return new GetServices(repo);
  }
}
