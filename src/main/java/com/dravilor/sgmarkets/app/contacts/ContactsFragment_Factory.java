/*
 * Creates ContactsFragment with a resolved Tracker and an unresolved ContactsViewModel provider,
 * so the fragment itself decides when, and how often, a view model is obtained.
 */
package com.dravilor.sgmarkets.app.contacts;

import com.dravilor.sgmarkets.app.common.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsFragment_Factory implements Factory<ContactsFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ContactsViewModel> viewModelProvider;

  public ContactsFragment_Factory(Provider<Tracker> trackerProvider,
      Provider<ContactsViewModel> viewModelProvider) {
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ContactsFragment get() {
    // Only the tracker is resolved here; viewModelProvider is handed over as is, so constructing
    // the fragment builds no ContactsViewModel.
    return newInstance(trackerProvider.get(), viewModelProvider);
  }

  public static ContactsFragment_Factory create(Provider<Tracker> trackerProvider,
      Provider<ContactsViewModel> viewModelProvider) {
    return new ContactsFragment_Factory(trackerProvider, viewModelProvider);
  }

  public static ContactsFragment newInstance(Tracker tracker,
      Provider<ContactsViewModel> viewModelProvider) {
    return new ContactsFragment(tracker, viewModelProvider);
  }
}
