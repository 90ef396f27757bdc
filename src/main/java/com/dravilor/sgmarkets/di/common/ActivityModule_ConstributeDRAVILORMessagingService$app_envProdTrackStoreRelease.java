package com.dravilor.sgmarkets.di.common;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease {
  /**
   * The private constructor keeps this class purely declarative, so it is never instantiated.
   */
  private ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease() {
  }

  /**
   * This only maps the subcomponent's Factory to AndroidInjector.Factory, so the messaging service
   * is injected through its own subcomponent.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DRAVILORMessagingServiceSubcomponent.Factory builder);

  public interface DRAVILORMessagingServiceSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
