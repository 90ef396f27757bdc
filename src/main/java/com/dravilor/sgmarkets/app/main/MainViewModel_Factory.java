/*
 * Builds MainViewModel instances from providers of the login-check interactor, the navigator and
 * the has-contacts interactor. get() resolves all three on every call and passes them to
 * newInstance, so the factory keeps no instance and each call yields a new view model.
 */
package com.dravilor.sgmarkets.app.main;

import com.dravilor.sgmarkets.core.interactors.GetHasContacts;
import com.dravilor.sgmarkets.core.interactors.IsLogged;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<IsLogged> isLoggedInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetHasContacts> interactorProvider;

  public MainViewModel_Factory(Provider<IsLogged> isLoggedInteractorProvider,
      Provider<Navigator> navigatorProvider, Provider<GetHasContacts> interactorProvider) {
    this.isLoggedInteractorProvider = isLoggedInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are read in constructor-argument order; if one throws, no view model is created.
    return newInstance(isLoggedInteractorProvider.get(), navigatorProvider.get(), interactorProvider.get());
  }

  public static MainViewModel_Factory create(Provider<IsLogged> isLoggedInteractorProvider,
      Provider<Navigator> navigatorProvider, Provider<GetHasContacts> interactorProvider) {
    return new MainViewModel_Factory(isLoggedInteractorProvider, navigatorProvider, interactorProvider);
  }

  /**
   * Constructs directly from dependencies the caller already holds, bypassing the providers.
   */
  public static MainViewModel newInstance(IsLogged isLoggedInteractor, Navigator navigator,
      GetHasContacts interactor) {
    return new MainViewModel(isLoggedInteractor, navigator, interactor);
  }
}
