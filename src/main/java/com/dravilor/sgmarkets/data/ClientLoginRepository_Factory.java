/*
 * Supplies ClientLoginRepository instances to Dagger by pulling one value from each of four stored
 * providers and passing them, in constructor order, to newInstance. The providers are captured
 * once, but each get call resolves all four again and builds a new repository. Whether the client
 * or token holder are shared between repositories depends on how their providers are scoped.
 */
package com.dravilor.sgmarkets.data;

import com.dravilor.sgmarkets.core.DocumentRepository;
import com.dravilor.sgmarkets.data.net.common.OAuthHelper;
import com.dravilor.sgmarkets.data.net.common.TokenHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ClientLoginRepository_Factory implements Factory<ClientLoginRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<TokenHolder> tokenHolderProvider;

  private final Provider<OAuthHelper> oAuthHelperProvider;

  private final Provider<DocumentRepository> documentRepositoryProvider;

  public ClientLoginRepository_Factory(Provider<OkHttpClient> clientProvider,
      Provider<TokenHolder> tokenHolderProvider, Provider<OAuthHelper> oAuthHelperProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.tokenHolderProvider = tokenHolderProvider;
    this.oAuthHelperProvider = oAuthHelperProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public ClientLoginRepository get() {
    // All four providers are resolved eagerly, so an exception from any of them, the document
    // repository included, propagates and no login repository is built.
    return newInstance(clientProvider.get(), tokenHolderProvider.get(), oAuthHelperProvider.get(), documentRepositoryProvider.get());
  }

  public static ClientLoginRepository_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<TokenHolder> tokenHolderProvider, Provider<OAuthHelper> oAuthHelperProvider,
      Provider<DocumentRepository> documentRepositoryProvider) {
    return new ClientLoginRepository_Factory(clientProvider, tokenHolderProvider, oAuthHelperProvider, documentRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold all four dependencies; no provider is
   * touched.
   */
  public static ClientLoginRepository newInstance(OkHttpClient client, TokenHolder tokenHolder,
      OAuthHelper oAuthHelper, DocumentRepository documentRepository) {
    return new ClientLoginRepository(client, tokenHolder, oAuthHelper, documentRepository);
  }
}
