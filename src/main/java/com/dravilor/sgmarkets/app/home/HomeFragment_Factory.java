/*
 * Creates HomeFragment objects for Dagger. The factory keeps four providers, but get() resolves
 * only the tracker up front. The home, contact and banner view model providers go to the fragment
 * unresolved, so the fragment chooses when to obtain those view models.
 */
package com.dravilor.sgmarkets.app.home;

import com.dravilor.sgmarkets.app.common.analytics.Tracker;
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeFragment_Factory implements Factory<HomeFragment> {
  private final Provider<Tracker> trackerProvider;

  private final Provider<HomeViewModel> viewModelProvider;

  private final Provider<HasContactViewModel> hasContactViewModelProvider;

  private final Provider<BannerViewModel> bannerViewModelProvider;

  public HomeFragment_Factory(Provider<Tracker> trackerProvider,
      Provider<HomeViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider,
      Provider<BannerViewModel> bannerViewModelProvider) {
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
    this.hasContactViewModelProvider = hasContactViewModelProvider;
    this.bannerViewModelProvider = bannerViewModelProvider;
  }

  @Override
  public HomeFragment get() {
    // Only trackerProvider.get() runs here; the other three arguments are the Provider objects
    // themselves, so no view model is built while the fragment is created.
    return newInstance(trackerProvider.get(), viewModelProvider, hasContactViewModelProvider, bannerViewModelProvider);
  }

  public static HomeFragment_Factory create(Provider<Tracker> trackerProvider,
      Provider<HomeViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider,
      Provider<BannerViewModel> bannerViewModelProvider) {
    return new HomeFragment_Factory(trackerProvider, viewModelProvider, hasContactViewModelProvider, bannerViewModelProvider);
  }

  /**
   * Static entry point that takes a tracker that has already been resolved, letting callers build
   * the fragment without a factory instance.
   */
  public static HomeFragment newInstance(Tracker tracker, Provider<HomeViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider,
      Provider<BannerViewModel> bannerViewModelProvider) {
    return new HomeFragment(tracker, viewModelProvider, hasContactViewModelProvider, bannerViewModelProvider);
  }
}
