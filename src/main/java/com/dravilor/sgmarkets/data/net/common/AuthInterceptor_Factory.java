/*
 * Builds an AuthInterceptor from three dependencies: a TokensHandler, an OAuthHelper and an
 * ADUtilsAuthTokenRepository. One factory is created through create and holds a provider for each
 * dependency. Each get call resolves all three providers in constructor order and passes the
 * results to newInstance. Because providers are stored rather than instances, resolution waits
 * until get runs, and each provider's own scoping decides whether the same dependency object is
 * reused.
 */
package com.dravilor.sgmarkets.data.net.common;

import com.lansavo.adutils.auth.TokensHandler;
import com.dravilor.sgmarkets.data.ADUtilsAuthTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<TokensHandler> tokensHandlerProvider;

  private final Provider<OAuthHelper> oAuthHelperProvider;

  private final Provider<ADUtilsAuthTokenRepository> tokenRepositoryProvider;

  public AuthInterceptor_Factory(Provider<TokensHandler> tokensHandlerProvider,
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<ADUtilsAuthTokenRepository> tokenRepositoryProvider) {
    this.tokensHandlerProvider = tokensHandlerProvider;
    this.oAuthHelperProvider = oAuthHelperProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public AuthInterceptor get() {
    return newInstance(tokensHandlerProvider.get(), oAuthHelperProvider.get(), tokenRepositoryProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<TokensHandler> tokensHandlerProvider,
      Provider<OAuthHelper> oAuthHelperProvider,
      Provider<ADUtilsAuthTokenRepository> tokenRepositoryProvider) {
    return new AuthInterceptor_Factory(tokensHandlerProvider, oAuthHelperProvider, tokenRepositoryProvider);
  }

  /**
   * Builds the interceptor directly from ready instances. get routes through here, so both paths
   * share one constructor call and stay in step if the constructor changes.
   */
  public static AuthInterceptor newInstance(TokensHandler tokensHandler,
      OAuthHelper oAuthHelper, ADUtilsAuthTokenRepository tokenRepository) {
    return new AuthInterceptor(tokensHandler, oAuthHelper, tokenRepository);
  }
}
