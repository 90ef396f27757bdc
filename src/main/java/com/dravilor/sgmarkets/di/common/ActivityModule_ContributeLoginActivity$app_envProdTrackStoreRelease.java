/*
 * Declares injection for LoginActivity through a subcomponent whose nested Factory builds an
 * injector for a given LoginActivity.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.login.LoginActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Binds the subcomponent Factory to the wildcard AndroidInjector.Factory type, letting general
   * injection code reach this activity's injector.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Factory builder);

  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Override
    void inject(LoginActivity instance);

    interface Factory extends AndroidInjector.Factory<LoginActivity> {
      @Override
      AndroidInjector<LoginActivity> create(LoginActivity instance);
    }
  }
}
