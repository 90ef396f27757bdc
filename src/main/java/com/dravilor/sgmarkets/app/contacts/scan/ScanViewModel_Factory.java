/*
 * Creates ScanViewModel from a Context, a Navigator and a ContactRepository, resolving each
 * provider on every get call and passing the results to the constructor in that order.
 */
package com.dravilor.sgmarkets.app.contacts.scan;

import android.content.Context;

import com.dravilor.sgmarkets.core.ContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class ScanViewModel_Factory implements Factory<ScanViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ContactRepository> contactRepositoryProvider;

  public ScanViewModel_Factory(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider, Provider<ContactRepository> contactRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public ScanViewModel get() {
    // Nothing is cached here, so each get call builds a new ScanViewModel from freshly resolved
    // dependencies.
    return newInstance(contextProvider.get(), navigatorProvider.get(), contactRepositoryProvider.get());
  }

  public static ScanViewModel_Factory create(Provider<Context> contextProvider,
      Provider<Navigator> navigatorProvider, Provider<ContactRepository> contactRepositoryProvider) {
    return new ScanViewModel_Factory(contextProvider, navigatorProvider, contactRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies and need no
   * providers.
   */
  public static ScanViewModel newInstance(Context context, Navigator navigator,
      ContactRepository contactRepository) {
    return new ScanViewModel(context, navigator, contactRepository);
  }
}
