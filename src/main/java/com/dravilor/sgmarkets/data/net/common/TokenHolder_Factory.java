/*
 * Builds a TokenHolder from an Android Context and a SharedPreferences. The factory keeps a
 * provider for each and resolves both on every get call, in constructor order, before calling
 * newInstance.
 */
package com.dravilor.sgmarkets.data.net.common;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenHolder_Factory implements Factory<TokenHolder> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public TokenHolder_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TokenHolder get() {
    // Both providers are resolved on each call. A new TokenHolder is built each time unless the
    // binding is scoped, so two callers can otherwise hold separate instances over the same
    // preferences.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static TokenHolder_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new TokenHolder_Factory(contextProvider, preferencesProvider);
  }

  public static TokenHolder newInstance(Context context, SharedPreferences preferences) {
    return new TokenHolder(context, preferences);
  }
}
