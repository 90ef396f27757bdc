/*
 * Creates RefreshPushTokenWork workers for WorkManager by pairing the Context and WorkerParameters
 * supplied per request with a PushTokenUseCaseUtils taken from a stored Provider.
 */
package com.dravilor.sgmarkets.app.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dravilor.sgmarkets.core.interactors.PushTokenUseCaseUtils;

import javax.inject.Provider;

public final class RefreshPushTokenWork_AssistedFactory implements RefreshPushTokenWork.Factory {
  private final Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtils;

  public RefreshPushTokenWork_AssistedFactory(
      Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtils) {
    this.pushTokenUseCaseUtils = pushTokenUseCaseUtils;
  }

  @Override
  public ListenableWorker create(Context appContext, WorkerParameters workerParams) {
    // The provider is queried on each create, so the worker gets the instance current at that
    // moment rather than one fixed when this factory was built.
    return new RefreshPushTokenWork(appContext, workerParams, pushTokenUseCaseUtils.get());
  }
}
