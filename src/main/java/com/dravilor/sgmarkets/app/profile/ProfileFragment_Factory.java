/*
 * Builds ProfileFragment instances through constructor arguments, not field injection. The tracker
 * is resolved on each get(), while the profile and has-contact view model providers are passed
 * unresolved, leaving the fragment to decide when to obtain its view models.
 */
package com.dravilor.sgmarkets.app.profile;

import com.dravilor.sgmarkets.app.common.analytics.Tracker;
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileFragment_Factory implements Factory<ProfileFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<ProfileViewModel> viewModelProvider;

  private final Provider<HasContactViewModel> hasContactViewModelProvider;

  public ProfileFragment_Factory(Provider<Tracker> trackerProvider,
      Provider<ProfileViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider) {
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
    this.hasContactViewModelProvider = hasContactViewModelProvider;
  }

  @Override
  public ProfileFragment get() {
    // Only trackerProvider.get() runs here, so a failing view model binding surfaces later, when
    // the fragment calls get() on that provider.
    return newInstance(trackerProvider.get(), viewModelProvider, hasContactViewModelProvider);
  }

  public static ProfileFragment_Factory create(Provider<Tracker> trackerProvider,
      Provider<ProfileViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider) {
    return new ProfileFragment_Factory(trackerProvider, viewModelProvider, hasContactViewModelProvider);
  }

  /**
   * Takes both view model dependencies as providers, so callers building a fragment by hand must
   * supply Provider objects, not view models.
   */
  public static ProfileFragment newInstance(Tracker tracker,
      Provider<ProfileViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider) {
    return new ProfileFragment(tracker, viewModelProvider, hasContactViewModelProvider);
  }
}
