/*
 * Dagger factory for the assisted factory class itself, letting DataCaptureHelper_AssistedFactory
 * be provided like any other binding.
 */
package com.dravilor.sgmarkets.app.contacts.scan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCaptureHelper_AssistedFactory_Factory implements Factory<DataCaptureHelper_AssistedFactory> {
  private final Provider<Context> contextProvider;

  public DataCaptureHelper_AssistedFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataCaptureHelper_AssistedFactory get() {
    // The Context provider is passed through unresolved, so the Context is fetched later, once for
    // each DataCaptureHelper that the assisted factory's create builds.
    return newInstance(contextProvider);
  }

  public static DataCaptureHelper_AssistedFactory_Factory create(
      Provider<Context> contextProvider) {
    return new DataCaptureHelper_AssistedFactory_Factory(contextProvider);
  }

  public static DataCaptureHelper_AssistedFactory newInstance(Provider<Context> context) {
    return new DataCaptureHelper_AssistedFactory(context);
  }
}
