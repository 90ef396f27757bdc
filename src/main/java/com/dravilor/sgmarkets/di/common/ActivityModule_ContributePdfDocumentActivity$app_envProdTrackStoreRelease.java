/*
 * Declares injection for PdfDocumentActivity. A subcomponent injects the activity instance, and
 * its nested Factory builds that subcomponent for a given instance.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentActivity;
import dagger.android.AndroidInjector;

public abstract class ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease {
  private ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease() {
  }

  /**
   * Presents the subcomponent Factory as a wildcard AndroidInjector.Factory, so callers that hold
   * only the general type can inject this activity.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PdfDocumentActivitySubcomponent.Factory builder);

  public interface PdfDocumentActivitySubcomponent extends AndroidInjector<PdfDocumentActivity> {
    @Override
    void inject(PdfDocumentActivity instance);

    interface Factory extends AndroidInjector.Factory<PdfDocumentActivity> {
      @Override
      AndroidInjector<PdfDocumentActivity> create(PdfDocumentActivity instance);
    }
  }
}
