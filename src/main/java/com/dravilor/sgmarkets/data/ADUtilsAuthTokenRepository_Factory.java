/*
 * Builds ADUtilsAuthTokenRepository instances for Dagger from four providers captured at
 * construction. The constructor and create only store the providers. Each get call resolves the
 * token holder, OAuth helper and context at that moment, then passes them to newInstance together
 * with the OkHttp provider itself. newInstance calls the repository constructor, so every get call
 * yields a new repository.
 */
package com.dravilor.sgmarkets.data;

import android.content.Context;

import com.dravilor.sgmarkets.data.net.common.OAuthHelper;
import com.dravilor.sgmarkets.data.net.common.TokenHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ADUtilsAuthTokenRepository_Factory implements Factory<ADUtilsAuthTokenRepository> {
  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<OAuthHelper> oAuthHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ADUtilsAuthTokenRepository_Factory(Provider<TokenHolder> tokenHolderProvider,
      Provider<OAuthHelper> oAuthHelperProvider, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.tokenHolderProvider = tokenHolderProvider;
    this.oAuthHelperProvider = oAuthHelperProvider;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ADUtilsAuthTokenRepository get() {
    // The OkHttp client is not resolved here. The repository receives the provider and chooses
    // when, or whether, to obtain a client from it.
    return newInstance(tokenHolderProvider.get(), oAuthHelperProvider.get(), contextProvider.get(), okHttpClientProvider);
  }

  public static ADUtilsAuthTokenRepository_Factory create(
      Provider<TokenHolder> tokenHolderProvider, Provider<OAuthHelper> oAuthHelperProvider,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ADUtilsAuthTokenRepository_Factory(tokenHolderProvider, oAuthHelperProvider, contextProvider, okHttpClientProvider);
  }

  /**
   * Builds the repository directly from values the caller already holds for the first three
   * arguments, skipping those providers.
   */
  public static ADUtilsAuthTokenRepository newInstance(TokenHolder tokenHolder,
      OAuthHelper oAuthHelper, Context context, Provider<OkHttpClient> okHttpClientProvider) {
    return new ADUtilsAuthTokenRepository(tokenHolder, oAuthHelper, context, okHttpClientProvider);
  }
}
