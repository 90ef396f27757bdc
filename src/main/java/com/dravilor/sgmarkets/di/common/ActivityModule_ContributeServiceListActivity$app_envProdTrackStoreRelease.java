/*
 * Declares injection for ServiceListActivity. A subcomponent injects a given instance, and its
 * nested Factory creates that subcomponent for it.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Presents the subcomponent Factory as a wildcard AndroidInjector.Factory, so callers that hold
   * only the general type can inject this activity.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ServiceListActivitySubcomponent.Factory builder);

  public interface ServiceListActivitySubcomponent extends AndroidInjector<ServiceListActivity> {
    @Override
    void inject(ServiceListActivity instance);

    interface Factory extends AndroidInjector.Factory<ServiceListActivity> {
      @Override
      AndroidInjector<ServiceListActivity> create(ServiceListActivity instance);
    }
  }
}
