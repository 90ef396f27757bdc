/*
 * Builds BannerViewModel objects for Dagger: the factory holds providers for the repository and
 * the banner mapper, and each get() pulls one value from each provider and passes them to the
 * constructor.
 */
package com.dravilor.sgmarkets.app.home;

import com.dravilor.sgmarkets.core.BannerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerViewModel_Factory implements Factory<BannerViewModel> {
  private final Provider<BannerRepository> bannerRepositoryProvider;

  private final Provider<BannerUiModelMapper> bannerUiMapperProvider;

  public BannerViewModel_Factory(Provider<BannerRepository> bannerRepositoryProvider,
      Provider<BannerUiModelMapper> bannerUiMapperProvider) {
    this.bannerRepositoryProvider = bannerRepositoryProvider;
    this.bannerUiMapperProvider = bannerUiMapperProvider;
  }

  @Override
  public BannerViewModel get() {
    // Both providers are asked on every call, so a new view model is made each time, holding
    // whatever instances the two providers hand back.
    return newInstance(bannerRepositoryProvider.get(), bannerUiMapperProvider.get());
  }

  public static BannerViewModel_Factory create(
      Provider<BannerRepository> bannerRepositoryProvider,
      Provider<BannerUiModelMapper> bannerUiMapperProvider) {
    return new BannerViewModel_Factory(bannerRepositoryProvider, bannerUiMapperProvider);
  }

  public static BannerViewModel newInstance(BannerRepository bannerRepository,
      BannerUiModelMapper bannerUiMapper) {
    return new BannerViewModel(bannerRepository, bannerUiMapper);
  }
}
