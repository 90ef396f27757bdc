/*
 * Declares injection for MainActivity through a subcomponent whose nested Factory builds an
 * injector for a given MainActivity.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.main.MainActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Binds the subcomponent Factory to the wildcard AndroidInjector.Factory type, letting general
   * injection code reach this activity's injector.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Override
    void inject(MainActivity instance);

    interface Factory extends AndroidInjector.Factory<MainActivity> {
      @Override
      AndroidInjector<MainActivity> create(MainActivity instance);
    }
  }
}
