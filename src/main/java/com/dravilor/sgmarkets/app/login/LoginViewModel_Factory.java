/*
 * Builds LoginViewModel objects for Dagger by resolving the DoLogin interactor provider and the
 * navigator provider on each get() and passing both to the constructor, so every call yields a new
 * view model.
 */
package com.dravilor.sgmarkets.app.login;

import com.dravilor.sgmarkets.core.interactors.DoLogin;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<DoLogin> loginInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  public LoginViewModel_Factory(Provider<DoLogin> loginInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    this.loginInteractorProvider = loginInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(loginInteractorProvider.get(), navigatorProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<DoLogin> loginInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    return new LoginViewModel_Factory(loginInteractorProvider, navigatorProvider);
  }

  /**
   * Direct path for callers that already hold the interactor and navigator; get() ends here after
   * resolving its providers.
   */
  public static LoginViewModel newInstance(DoLogin loginInteractor, Navigator navigator) {
    return new LoginViewModel(loginInteractor, navigator);
  }
}
