/*
 * Implements DataCaptureHelper.Factory by combining one injected value, the application Context,
 * with two values given at call time, a listener and a Camera, to build each DataCaptureHelper.
 */
package com.dravilor.sgmarkets.app.contacts.scan;

import android.content.Context;
import android.hardware.Camera;

import com.dravilor.sgmarkets.di.common.ApplicationContext;

import javax.inject.Provider;

public final class DataCaptureHelper_AssistedFactory implements DataCaptureHelper.Factory {
  private final Provider<Context> context;

  public DataCaptureHelper_AssistedFactory(@ApplicationContext Provider<Context> context) {
    this.context = context;
  }

  @Override
  public DataCaptureHelper create(DataCaptureHelper.Listener listener, Camera camera) {
    return new DataCaptureHelper(context.get(), listener, camera);
  }
}
