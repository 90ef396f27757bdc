/*
 * Builds FirebaseTracker instances for Dagger from an injected Context. get resolves the Context
 * provider on each call and passes the result to newInstance, while create and newInstance offer a
 * provider-based and a direct way to construct.
 */
package com.dravilor.sgmarkets.app.common.analytics.firebase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseTracker_Factory implements Factory<FirebaseTracker> {
  private final Provider<Context> contextProvider;

  public FirebaseTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseTracker_Factory create(Provider<Context> contextProvider) {
    return new FirebaseTracker_Factory(contextProvider);
  }

  public static FirebaseTracker newInstance(Context context) {
    return new FirebaseTracker(context);
  }
}
