package com.dravilor.sgmarkets.di.common;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease {
  /**
   * The private constructor means this class only declares a binding and is never instantiated.
   */
  private ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * This routes LoginActivity injection through LoginActivitySubcomponent by binding its Factory
   * as an AndroidInjector.Factory.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Factory builder);

  public interface LoginActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
