package com.dravilor.sgmarkets.di.common;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease {
  /**
   * The private constructor means this class only declares a binding and is never instantiated.
   */
  private ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * This routes ScanActivity injection through ScanActivitySubcomponent by binding its Factory as
   * an AndroidInjector.Factory.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanActivitySubcomponent.Factory builder);

  public interface ScanActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
