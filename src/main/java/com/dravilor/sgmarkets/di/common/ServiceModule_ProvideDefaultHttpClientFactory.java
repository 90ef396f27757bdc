/*
 * Supplies an OkHttpClient by passing another OkHttpClient from implProvider through
 * ServiceModule.provideDefaultHttpClient, then rejecting a null result.
 */
package com.dravilor.sgmarkets.di.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ServiceModule_ProvideDefaultHttpClientFactory implements Factory<OkHttpClient> {
  private final ServiceModule module;

  /**
   * Has the same type as the product, so which binding feeds it is decided by whoever calls
   * create. If it were wired back to this factory, get would call itself without end.
   */
  private final Provider<OkHttpClient> implProvider;

  public ServiceModule_ProvideDefaultHttpClientFactory(ServiceModule module,
      Provider<OkHttpClient> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideDefaultHttpClient(module, implProvider.get());
  }

  public static ServiceModule_ProvideDefaultHttpClientFactory create(ServiceModule module,
      Provider<OkHttpClient> implProvider) {
    return new ServiceModule_ProvideDefaultHttpClientFactory(module, implProvider);
  }

  public static OkHttpClient provideDefaultHttpClient(ServiceModule instance, OkHttpClient impl) {
    return Preconditions.checkNotNull(instance.provideDefaultHttpClient(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
