package com.dravilor.sgmarkets.di.common;

import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease {
  /**
   * The private constructor means this class only declares a binding and is never instantiated.
   */
  private ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * This routes PdfDocumentActivity injection through its own subcomponent by binding that Factory
   * as an AndroidInjector.Factory.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PdfDocumentActivitySubcomponent.Factory builder);

  public interface PdfDocumentActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(Object instance);
    }
  }
}
