/*
 * Builds BannerRepositoryImpl instances for Dagger from a BannerService provider and a
 * RestBannerMapper provider captured at construction. Each get call resolves both and calls
 * newInstance, so every call yields a distinct repository.
 */
package com.dravilor.sgmarkets.data.banner;

import com.dravilor.sgmarkets.data.net.banner.BannerService;
import com.dravilor.sgmarkets.data.net.banner.RestBannerMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerRepositoryImpl_Factory implements Factory<BannerRepositoryImpl> {
  private final Provider<BannerService> serviceProvider;

  private final Provider<RestBannerMapper> mapperProvider;

  public BannerRepositoryImpl_Factory(Provider<BannerService> serviceProvider,
      Provider<RestBannerMapper> mapperProvider) {
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public BannerRepositoryImpl get() {
    // Neither provider is touched until this call, so creating the factory does nothing beyond
    // storing references.
    return newInstance(serviceProvider.get(), mapperProvider.get());
  }

  public static BannerRepositoryImpl_Factory create(Provider<BannerService> serviceProvider,
      Provider<RestBannerMapper> mapperProvider) {
    return new BannerRepositoryImpl_Factory(serviceProvider, mapperProvider);
  }

  public static BannerRepositoryImpl newInstance(BannerService service, RestBannerMapper mapper) {
    return new BannerRepositoryImpl(service, mapper);
  }
}
