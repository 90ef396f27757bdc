/*
 * Feeds RetrofitBookmarkRepository instances to Dagger. It keeps providers for the SoGeService and
 * the ServiceKeyMapper. Each get call resolves both and constructs a new repository through
 * newInstance.
 */
package com.dravilor.sgmarkets.data;

import com.dravilor.sgmarkets.data.net.documents.ServiceKeyMapper;
import com.dravilor.sgmarkets.data.net.retrofit.SoGeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitBookmarkRepository_Factory implements Factory<RetrofitBookmarkRepository> {
  private final Provider<SoGeService> serviceProvider;

  private final Provider<ServiceKeyMapper> serviceKeyMapperProvider;

  public RetrofitBookmarkRepository_Factory(Provider<SoGeService> serviceProvider,
      Provider<ServiceKeyMapper> serviceKeyMapperProvider) {
    this.serviceProvider = serviceProvider;
    this.serviceKeyMapperProvider = serviceKeyMapperProvider;
  }

  @Override
  public RetrofitBookmarkRepository get() {
    // Both dependencies are resolved on each call. An exception from either provider propagates to
    // the caller, and no repository is built.
    return newInstance(serviceProvider.get(), serviceKeyMapperProvider.get());
  }

  public static RetrofitBookmarkRepository_Factory create(Provider<SoGeService> serviceProvider,
      Provider<ServiceKeyMapper> serviceKeyMapperProvider) {
    return new RetrofitBookmarkRepository_Factory(serviceProvider, serviceKeyMapperProvider);
  }

  public static RetrofitBookmarkRepository newInstance(SoGeService service,
      ServiceKeyMapper serviceKeyMapper) {
    return new RetrofitBookmarkRepository(service, serviceKeyMapper);
  }
}
