/*
 * Declares injection for ScanActivity through a subcomponent whose nested Factory builds an
 * injector for a given ScanActivity.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.contacts.scan.ScanActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Binds the subcomponent Factory to the wildcard AndroidInjector.Factory type, letting general
   * injection code reach this activity's injector.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanActivitySubcomponent.Factory builder);

  public interface ScanActivitySubcomponent extends AndroidInjector<ScanActivity> {
    @Override
    void inject(ScanActivity instance);

    interface Factory extends AndroidInjector.Factory<ScanActivity> {
      @Override
      AndroidInjector<ScanActivity> create(ScanActivity instance);
    }
  }
}
