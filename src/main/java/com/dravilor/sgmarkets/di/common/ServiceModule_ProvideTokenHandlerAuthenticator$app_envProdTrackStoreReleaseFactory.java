/*
 * Supplies an OkHttp Authenticator to a Dagger graph. get() resolves a TokensHandler from its
 * provider and passes it to ServiceModule, which builds the Authenticator from it. Nothing is
 * cached here, so each get() resolves the handler again and calls the module again.
 */
package com.dravilor.sgmarkets.di.common;

import com.lansavo.adutils.auth.TokensHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Authenticator;

public final class ServiceModule_ProvideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseFactory implements Factory<Authenticator> {
  private final ServiceModule module;

  private final Provider<TokensHandler> tokensHandlerProvider;

  public ServiceModule_ProvideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<TokensHandler> tokensHandlerProvider) {
    this.module = module;
    this.tokensHandlerProvider = tokensHandlerProvider;
  }

  @Override
  public Authenticator get() {
    // The TokensHandler is resolved before the module method runs, so any failure in building the
    // handler surfaces here, before any Authenticator exists.
    return provideTokenHandlerAuthenticator$app_envProdTrackStoreRelease(module, tokensHandlerProvider.get());
  }

  public static ServiceModule_ProvideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<TokensHandler> tokensHandlerProvider) {
    return new ServiceModule_ProvideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseFactory(module, tokensHandlerProvider);
  }

  public static Authenticator provideTokenHandlerAuthenticator$app_envProdTrackStoreRelease(
      ServiceModule instance, TokensHandler tokensHandler) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than returning a null Authenticator.
    return Preconditions.checkNotNull(instance.provideTokenHandlerAuthenticator$app_envProdTrackStoreRelease(tokensHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
