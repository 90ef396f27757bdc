/*
 * Supplies a ChuckInterceptor by passing the Context from contextProvider to
 * ServiceModule.provideChuckInterceptor. get() and the static method share that single module
 * call. Because nothing is cached here, every get() builds the result again through the module
 * unless a wrapping provider reuses it.
 */
package com.dravilor.sgmarkets.di.common;

import android.content.Context;

import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideChuckInterceptor$app_envProdTrackStoreReleaseFactory implements Factory<ChuckInterceptor> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideChuckInterceptor$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChuckInterceptor get() {
    // The provider runs before the module, so a failure in obtaining the Context stops the call
    // there.
    return provideChuckInterceptor$app_envProdTrackStoreRelease(module, contextProvider.get());
  }

  public static ServiceModule_ProvideChuckInterceptor$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideChuckInterceptor$app_envProdTrackStoreReleaseFactory(module, contextProvider);
  }

  public static ChuckInterceptor provideChuckInterceptor$app_envProdTrackStoreRelease(
      ServiceModule instance, Context context) {
    // A null interceptor from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideChuckInterceptor$app_envProdTrackStoreRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
