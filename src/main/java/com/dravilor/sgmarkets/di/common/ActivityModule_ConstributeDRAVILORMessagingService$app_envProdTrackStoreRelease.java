/*
 * Declares how a DRAVILORMessagingService gets its dependencies. A subcomponent interface can
 * inject a service instance, and its nested Factory creates that subcomponent for a given
 * instance.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.push.DRAVILORMessagingService;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease {
  private ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease() {
  }

  /**
   * Exposes the subcomponent Factory under the wildcard AndroidInjector.Factory type, so code that
   * holds only the general interface can still get an injector for this service.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DRAVILORMessagingServiceSubcomponent.Factory builder);

  public interface DRAVILORMessagingServiceSubcomponent extends AndroidInjector<DRAVILORMessagingService> {
    @Override
    void inject(DRAVILORMessagingService instance);

    interface Factory extends AndroidInjector.Factory<DRAVILORMessagingService> {
      @Override
      AndroidInjector<DRAVILORMessagingService> create(DRAVILORMessagingService instance);
    }
  }
}
