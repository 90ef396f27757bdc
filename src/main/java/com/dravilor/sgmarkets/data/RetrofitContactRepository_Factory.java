/*
 * Produces RetrofitContactRepository instances for Dagger by combining an IcService with a
 * BusinessCardToRestContactMapper, both taken from providers stored at construction. Every get
 * call resolves both and calls newInstance, which returns a new repository.
 */
package com.dravilor.sgmarkets.data;

import com.dravilor.sgmarkets.data.net.retrofit.BusinessCardToRestContactMapper;
import com.dravilor.sgmarkets.data.net.retrofit.IcService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitContactRepository_Factory implements Factory<RetrofitContactRepository> {
  private final Provider<IcService> serviceProvider;

  private final Provider<BusinessCardToRestContactMapper> mapperProvider;

  public RetrofitContactRepository_Factory(Provider<IcService> serviceProvider,
      Provider<BusinessCardToRestContactMapper> mapperProvider) {
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public RetrofitContactRepository get() {
    // The service goes first and the mapper second, matching the parameter order of newInstance
    // and the repository constructor it calls.
    return newInstance(serviceProvider.get(), mapperProvider.get());
  }

  public static RetrofitContactRepository_Factory create(Provider<IcService> serviceProvider,
      Provider<BusinessCardToRestContactMapper> mapperProvider) {
    return new RetrofitContactRepository_Factory(serviceProvider, mapperProvider);
  }

  public static RetrofitContactRepository newInstance(IcService service,
      BusinessCardToRestContactMapper mapper) {
    return new RetrofitContactRepository(service, mapper);
  }
}
