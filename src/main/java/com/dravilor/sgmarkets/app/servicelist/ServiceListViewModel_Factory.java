/*
 * Creates ServiceListViewModel instances for Dagger from four providers: the GetServices
 * interactor, a Navigator, and two mappers from the home package, MoreMapper and
 * ServiceUiModelMapper. The constructor and create only keep the providers. get resolves them and
 * passes the results to newInstance.
 */
package com.dravilor.sgmarkets.app.servicelist;

import com.dravilor.sgmarkets.app.home.MoreMapper;
import com.dravilor.sgmarkets.app.home.ServiceUiModelMapper;
import com.dravilor.sgmarkets.core.interactors.GetServices;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class ServiceListViewModel_Factory implements Factory<ServiceListViewModel> {
  private final Provider<GetServices> interactorProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<MoreMapper> mapperProvider;

  private final Provider<ServiceUiModelMapper> serviceMapperProvider;

  public ServiceListViewModel_Factory(Provider<GetServices> interactorProvider,
      Provider<Navigator> navigatorProvider, Provider<MoreMapper> mapperProvider,
      Provider<ServiceUiModelMapper> serviceMapperProvider) {
    this.interactorProvider = interactorProvider;
    this.navigatorProvider = navigatorProvider;
    this.mapperProvider = mapperProvider;
    this.serviceMapperProvider = serviceMapperProvider;
  }

  @Override
  public ServiceListViewModel get() {
    // Each call resolves all four providers again and returns a new view model.
    return newInstance(interactorProvider.get(), navigatorProvider.get(), mapperProvider.get(), serviceMapperProvider.get());
  }

  public static ServiceListViewModel_Factory create(Provider<GetServices> interactorProvider,
      Provider<Navigator> navigatorProvider, Provider<MoreMapper> mapperProvider,
      Provider<ServiceUiModelMapper> serviceMapperProvider) {
    return new ServiceListViewModel_Factory(interactorProvider, navigatorProvider, mapperProvider, serviceMapperProvider);
  }

  /**
   * Argument order follows the ServiceListViewModel constructor, with interactor before navigator,
   * unlike SearchViewModel_Factory where the navigator comes first. The two mappers have different
   * types, so swapping them fails at compile time.
   */
  public static ServiceListViewModel newInstance(GetServices interactor, Navigator navigator,
      MoreMapper mapper, ServiceUiModelMapper serviceMapper) {
    return new ServiceListViewModel(interactor, navigator, mapper, serviceMapper);
  }
}
