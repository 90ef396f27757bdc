/*
 * Supplies HasContactViewModel instances through Dagger's Factory contract by resolving a
 * GetHasContacts from the stored provider and passing it to the view model constructor.
 */
package com.dravilor.sgmarkets.app.common.hascontact;

import com.dravilor.sgmarkets.core.interactors.GetHasContacts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HasContactViewModel_Factory implements Factory<HasContactViewModel> {
  private final Provider<GetHasContacts> interactorProvider;

  public HasContactViewModel_Factory(Provider<GetHasContacts> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public HasContactViewModel get() {
    // Each call resolves the interactor anew and builds a new view model, since nothing is cached
    // in this class.
    return newInstance(interactorProvider.get());
  }

  public static HasContactViewModel_Factory create(Provider<GetHasContacts> interactorProvider) {
    return new HasContactViewModel_Factory(interactorProvider);
  }

  public static HasContactViewModel newInstance(GetHasContacts interactor) {
    return new HasContactViewModel(interactor);
  }
}
