/*
 * Supplies a TokensHandler to a Dagger graph. get() resolves an ADUtilsAuthTokenRepository from
 * its provider and passes it to ServiceModule, which builds the handler from it. Nothing is cached
 * here, so each get() resolves the repository again and calls the module again.
 */
package com.dravilor.sgmarkets.di.common;

import com.lansavo.adutils.auth.TokensHandler;
import com.dravilor.sgmarkets.data.ADUtilsAuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideTokensHandler$app_envProdTrackStoreReleaseFactory implements Factory<TokensHandler> {
  private final ServiceModule module;

  private final Provider<ADUtilsAuthTokenRepository> tokenRepositoryProvider;

  public ServiceModule_ProvideTokensHandler$app_envProdTrackStoreReleaseFactory(
      ServiceModule module, Provider<ADUtilsAuthTokenRepository> tokenRepositoryProvider) {
    this.module = module;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public TokensHandler get() {
    // The repository is resolved before the module method runs, so any failure in building the
    // repository surfaces here, before any handler exists.
    return provideTokensHandler$app_envProdTrackStoreRelease(module, tokenRepositoryProvider.get());
  }

  public static ServiceModule_ProvideTokensHandler$app_envProdTrackStoreReleaseFactory create(
      ServiceModule module, Provider<ADUtilsAuthTokenRepository> tokenRepositoryProvider) {
    return new ServiceModule_ProvideTokensHandler$app_envProdTrackStoreReleaseFactory(module, tokenRepositoryProvider);
  }

  public static TokensHandler provideTokensHandler$app_envProdTrackStoreRelease(ServiceModule instance,
      ADUtilsAuthTokenRepository tokenRepository) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than returning a null TokensHandler to its consumers.
    return Preconditions.checkNotNull(instance.provideTokensHandler$app_envProdTrackStoreRelease(tokenRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
