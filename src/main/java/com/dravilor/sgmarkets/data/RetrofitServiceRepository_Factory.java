/*
 * Supplies RetrofitServiceRepository instances to Dagger. It pairs the SoGeService with the
 * ServiceDao, whose implementation reads and writes the services table. Each get call resolves
 * both providers and builds a new repository.
 */
package com.dravilor.sgmarkets.data;

import com.dravilor.sgmarkets.data.db.ServiceDao;
import com.dravilor.sgmarkets.data.net.retrofit.SoGeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitServiceRepository_Factory implements Factory<RetrofitServiceRepository> {
  private final Provider<SoGeService> serviceProvider;

  private final Provider<ServiceDao> daoProvider;

  public RetrofitServiceRepository_Factory(Provider<SoGeService> serviceProvider,
      Provider<ServiceDao> daoProvider) {
    this.serviceProvider = serviceProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public RetrofitServiceRepository get() {
    return newInstance(serviceProvider.get(), daoProvider.get());
  }

  public static RetrofitServiceRepository_Factory create(Provider<SoGeService> serviceProvider,
      Provider<ServiceDao> daoProvider) {
    return new RetrofitServiceRepository_Factory(serviceProvider, daoProvider);
  }

  /**
   * Direct constructor path for callers that already hold both dependencies.
   */
  public static RetrofitServiceRepository newInstance(SoGeService service, ServiceDao dao) {
    return new RetrofitServiceRepository(service, dao);
  }
}
