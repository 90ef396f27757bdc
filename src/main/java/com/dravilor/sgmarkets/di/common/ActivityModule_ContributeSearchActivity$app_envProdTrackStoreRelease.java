/*
 * Declares injection for SearchActivity. A subcomponent injects a given instance, and its nested
 * Factory creates that subcomponent.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.search.SearchActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Binds the subcomponent Factory to the wildcard AndroidInjector.Factory type, letting general
   * injection code reach this activity's injector.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SearchActivitySubcomponent.Factory builder);

  public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
    @Override
    void inject(SearchActivity instance);

    interface Factory extends AndroidInjector.Factory<SearchActivity> {
      @Override
      AndroidInjector<SearchActivity> create(SearchActivity instance);
    }
  }
}
