/*
 * Builds ProfileViewModel instances from four providers: the user-fetching interactor, the logout
 * interactor, the navigator and the link mapper. Each get() resolves all four and constructs a new
 * view model. Nothing is shared between calls unless the providers themselves return shared
 * objects.
 */
package com.dravilor.sgmarkets.app.profile;

import com.dravilor.sgmarkets.core.interactors.DoLogout;
import com.dravilor.sgmarkets.core.interactors.GetUser;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Supplies the GetUser interactor, the first ProfileViewModel constructor argument.
   */
  private final Provider<GetUser> interactorProvider;

  private final Provider<DoLogout> logoutInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ProfileLinkMapper> mapperProvider;

  public ProfileViewModel_Factory(Provider<GetUser> interactorProvider,
      Provider<DoLogout> logoutInteractorProvider, Provider<Navigator> navigatorProvider,
      Provider<ProfileLinkMapper> mapperProvider) {
    this.interactorProvider = interactorProvider;
    this.logoutInteractorProvider = logoutInteractorProvider;
    this.navigatorProvider = navigatorProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Resolution order is user, logout, navigator, mapper; an exception from any get() stops
    // construction before the view model exists.
    return newInstance(interactorProvider.get(), logoutInteractorProvider.get(), navigatorProvider.get(), mapperProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<GetUser> interactorProvider,
      Provider<DoLogout> logoutInteractorProvider, Provider<Navigator> navigatorProvider,
      Provider<ProfileLinkMapper> mapperProvider) {
    return new ProfileViewModel_Factory(interactorProvider, logoutInteractorProvider, navigatorProvider, mapperProvider);
  }

  /**
   * Constructs directly, with the argument order matching the ProfileViewModel constructor.
   */
  public static ProfileViewModel newInstance(GetUser interactor, DoLogout logoutInteractor,
      Navigator navigator, ProfileLinkMapper mapper) {
    return new ProfileViewModel(interactor, logoutInteractor, navigator, mapper);
  }
}
