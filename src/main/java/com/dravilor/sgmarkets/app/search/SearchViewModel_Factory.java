/*
 * Creates SearchViewModel instances for Dagger from providers of a Navigator, the GetServices
 * interactor and the SearchUiModelMapper. create and the constructor only store the providers. get
 * resolves all three and passes them to newInstance, which calls the view model constructor with
 * the navigator first.
 */
package com.dravilor.sgmarkets.app.search;

import com.dravilor.sgmarkets.core.interactors.GetServices;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<GetServices> interactorProvider;

  private final Provider<SearchUiModelMapper> mapperProvider;

  public SearchViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<GetServices> interactorProvider,
      Provider<SearchUiModelMapper> mapperProvider) {
    this.navigatorProvider = navigatorProvider;
    this.interactorProvider = interactorProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call resolves all three providers again and returns a new view model, so repeated calls
    // never share an instance created here.
    return newInstance(navigatorProvider.get(), interactorProvider.get(), mapperProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<GetServices> interactorProvider,
      Provider<SearchUiModelMapper> mapperProvider) {
    return new SearchViewModel_Factory(navigatorProvider, interactorProvider, mapperProvider);
  }

  public static SearchViewModel newInstance(Navigator navigator, GetServices interactor,
      SearchUiModelMapper mapper) {
    return new SearchViewModel(navigator, interactor, mapper);
  }
}
