/*
 * Dagger Factory that supplies WorkScheduler. On each get() it resolves the application Context
 * from its provider and constructs a new scheduler with it.
 */
package com.dravilor.sgmarkets.app.worker;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkScheduler_Factory implements Factory<WorkScheduler> {
  private final Provider<Context> applicationContextProvider;

  public WorkScheduler_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public WorkScheduler get() {
    // Unlike the assisted factories in this package, this resolves its dependency right away and
    // hands the scheduler a concrete Context rather than a Provider.
    return newInstance(applicationContextProvider.get());
  }

  public static WorkScheduler_Factory create(Provider<Context> applicationContextProvider) {
    return new WorkScheduler_Factory(applicationContextProvider);
  }

  /**
   * Accepts an already resolved Context for callers that hold one.
   */
  public static WorkScheduler newInstance(Context applicationContext) {
    return new WorkScheduler(applicationContext);
  }
}
