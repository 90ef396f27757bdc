/*
 * Declares injection for DetailActivity. A subcomponent fills in a given activity instance, and
 * its Factory creates the subcomponent for that instance.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.detail.DetailActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Exposes the subcomponent Factory as a general AndroidInjector.Factory, so injection can be
   * requested without naming the concrete subcomponent.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailActivitySubcomponent.Factory builder);

  public interface DetailActivitySubcomponent extends AndroidInjector<DetailActivity> {
    @Override
    void inject(DetailActivity instance);

    interface Factory extends AndroidInjector.Factory<DetailActivity> {
      @Override
      AndroidInjector<DetailActivity> create(DetailActivity instance);
    }
  }
}
