/*
 * Creates ContactsViewModel from three dependencies, a Navigator, the UploadContact interactor and
 * a Tracker, each pulled from its own provider when get runs.
 */
package com.dravilor.sgmarkets.app.contacts;

import com.dravilor.sgmarkets.app.common.analytics.Tracker;
import com.dravilor.sgmarkets.core.interactors.UploadContact;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<UploadContact> interactorProvider;

  private final Provider<Tracker> trackerProvider;

  public ContactsViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<UploadContact> interactorProvider, Provider<Tracker> trackerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.interactorProvider = interactorProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ContactsViewModel get() {
    // All three providers are resolved before the constructor runs, so if any of them throws, no
    // view model is created.
    return newInstance(navigatorProvider.get(), interactorProvider.get(), trackerProvider.get());
  }

  public static ContactsViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<UploadContact> interactorProvider, Provider<Tracker> trackerProvider) {
    return new ContactsViewModel_Factory(navigatorProvider, interactorProvider, trackerProvider);
  }

  /**
   * Direct construction path that skips providers entirely, for a caller that already holds the
   * three instances.
   */
  public static ContactsViewModel newInstance(Navigator navigator, UploadContact interactor,
      Tracker tracker) {
    return new ContactsViewModel(navigator, interactor, tracker);
  }
}
