/*
 * Creates DetailViewModel from a GetService interactor, a ToggleBookmark interactor and a
 * Navigator. get resolves all three providers, while create and newInstance offer a provider-based
 * and a direct way to construct.
 */
package com.dravilor.sgmarkets.app.detail;

import com.dravilor.sgmarkets.core.interactors.GetService;
import com.dravilor.sgmarkets.core.interactors.ToggleBookmark;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<GetService> serviceInteractorProvider;

  /**
   * Held apart from the service interactor provider, so each dependency is resolved independently
   * when get runs.
   */
  private final Provider<ToggleBookmark> toggleBookmarkInteractorProvider;

  private final Provider<Navigator> navigatorProvider;

  public DetailViewModel_Factory(Provider<GetService> serviceInteractorProvider,
      Provider<ToggleBookmark> toggleBookmarkInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    this.serviceInteractorProvider = serviceInteractorProvider;
    this.toggleBookmarkInteractorProvider = toggleBookmarkInteractorProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DetailViewModel get() {
    // Arguments follow the DetailViewModel constructor order: service interactor, bookmark toggle
    // interactor, then navigator; nothing is cached between calls.
    return newInstance(serviceInteractorProvider.get(), toggleBookmarkInteractorProvider.get(), navigatorProvider.get());
  }

  public static DetailViewModel_Factory create(Provider<GetService> serviceInteractorProvider,
      Provider<ToggleBookmark> toggleBookmarkInteractorProvider,
      Provider<Navigator> navigatorProvider) {
    return new DetailViewModel_Factory(serviceInteractorProvider, toggleBookmarkInteractorProvider, navigatorProvider);
  }

  /**
   * Builds the view model straight from given instances, bypassing providers.
   */
  public static DetailViewModel newInstance(GetService serviceInteractor,
      ToggleBookmark toggleBookmarkInteractor, Navigator navigator) {
    return new DetailViewModel(serviceInteractor, toggleBookmarkInteractor, navigator);
  }
}
