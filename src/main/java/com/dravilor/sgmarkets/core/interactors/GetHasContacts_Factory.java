/*
 * Dagger Factory that builds a new GetHasContacts on each get() from a ServiceRepository resolved
 * through the stored provider.
 */
package com.dravilor.sgmarkets.core.interactors;

import com.dravilor.sgmarkets.core.ServiceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHasContacts_Factory implements Factory<GetHasContacts> {
  private final Provider<ServiceRepository> repoProvider;

  public GetHasContacts_Factory(Provider<ServiceRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetHasContacts get() {
    // The repository is resolved per call, so sharing between instances depends on the provider
    // given to create().
    return newInstance(repoProvider.get());
  }

  public static GetHasContacts_Factory create(Provider<ServiceRepository> repoProvider) {
    return new GetHasContacts_Factory(repoProvider);
  }

  public static GetHasContacts newInstance(ServiceRepository repo) {
    return new GetHasContacts(repo);
  }
}
