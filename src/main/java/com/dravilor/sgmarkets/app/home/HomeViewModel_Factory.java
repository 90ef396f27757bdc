/*
 * Builds HomeViewModel objects for Dagger from five providers: the navigator, the home and more
 * mappers, the service mapper and the GetServices interactor. Each get() resolves all five in that
 * order and passes them to the constructor, so a new view model is made per call.
 */
package com.dravilor.sgmarkets.app.home;

import com.dravilor.sgmarkets.core.interactors.GetServices;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<HomeUiModelMapper> mapperProvider;

  private final Provider<MoreMapper> moreMapperProvider;

  private final Provider<ServiceUiModelMapper> serviceMapperProvider;

  private final Provider<GetServices> interactorProvider;

  public HomeViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<HomeUiModelMapper> mapperProvider, Provider<MoreMapper> moreMapperProvider,
      Provider<ServiceUiModelMapper> serviceMapperProvider,
      Provider<GetServices> interactorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.mapperProvider = mapperProvider;
    this.moreMapperProvider = moreMapperProvider;
    this.serviceMapperProvider = serviceMapperProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public HomeViewModel get() {
    // Argument order must match the HomeViewModel constructor; because every parameter has a
    // distinct type, a swapped argument fails to compile rather than wiring the wrong object.
    return newInstance(navigatorProvider.get(), mapperProvider.get(), moreMapperProvider.get(), serviceMapperProvider.get(), interactorProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<HomeUiModelMapper> mapperProvider, Provider<MoreMapper> moreMapperProvider,
      Provider<ServiceUiModelMapper> serviceMapperProvider,
      Provider<GetServices> interactorProvider) {
    return new HomeViewModel_Factory(navigatorProvider, mapperProvider, moreMapperProvider, serviceMapperProvider, interactorProvider);
  }

  /**
   * Static path for callers that already hold the five dependencies; get() delegates here once the
   * providers are resolved.
   */
  public static HomeViewModel newInstance(Navigator navigator, HomeUiModelMapper mapper,
      MoreMapper moreMapper, ServiceUiModelMapper serviceMapper, GetServices interactor) {
    return new HomeViewModel(navigator, mapper, moreMapper, serviceMapper, interactor);
  }
}
