/*
 * Supplies the SoGeDatabase by passing a Context from contextProvider to RoomModule. The resulting
 * database feeds the DAO factory beside it. This class caches nothing, so whether callers share
 * one database depends on the provider wrapped around this factory.
 */
package com.dravilor.sgmarkets.di.common;

import android.content.Context;

import com.dravilor.sgmarkets.data.db.SoGeDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideRoomDatabase$app_envProdTrackStoreReleaseFactory implements Factory<SoGeDatabase> {
  private final RoomModule module;

  private final Provider<Context> contextProvider;

  public RoomModule_ProvideRoomDatabase$app_envProdTrackStoreReleaseFactory(RoomModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SoGeDatabase get() {
    // The Context is obtained anew on each call and passed straight to the module.
    return provideRoomDatabase$app_envProdTrackStoreRelease(module, contextProvider.get());
  }

  public static RoomModule_ProvideRoomDatabase$app_envProdTrackStoreReleaseFactory create(
      RoomModule module, Provider<Context> contextProvider) {
    return new RoomModule_ProvideRoomDatabase$app_envProdTrackStoreReleaseFactory(module, contextProvider);
  }

  public static SoGeDatabase provideRoomDatabase$app_envProdTrackStoreRelease(RoomModule instance,
      Context context) {
    // A null database from the module throws NullPointerException with this message rather than
    // reaching the DAO factory.
    return Preconditions.checkNotNull(instance.provideRoomDatabase$app_envProdTrackStoreRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
