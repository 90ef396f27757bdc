package com.dravilor.sgmarkets.di.common;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease {
  /**
   * The private constructor means this class only declares a binding and is never instantiated.
   */
  private ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * This routes DetailActivity injection through DetailActivitySubcomponent by binding its Factory
   * as an AndroidInjector.Factory.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailActivitySubcomponent.Factory builder);

  public interface DetailActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
