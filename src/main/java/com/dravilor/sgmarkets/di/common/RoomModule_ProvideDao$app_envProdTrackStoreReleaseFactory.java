/*
 * Supplies a ServiceDao by giving RoomModule the SoGeDatabase taken from databaseProvider. The DAO
 * therefore depends on the database factory being set up first in the graph. Every get() looks up
 * the database again and passes it in, and this class stores no DAO itself.
 */
package com.dravilor.sgmarkets.di.common;

import com.dravilor.sgmarkets.data.db.ServiceDao;
import com.dravilor.sgmarkets.data.db.SoGeDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideDao$app_envProdTrackStoreReleaseFactory implements Factory<ServiceDao> {
  private final RoomModule module;

  private final Provider<SoGeDatabase> databaseProvider;

  public RoomModule_ProvideDao$app_envProdTrackStoreReleaseFactory(RoomModule module,
      Provider<SoGeDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ServiceDao get() {
    // The database is fetched before the module call, so any failure in building the database
    // surfaces here.
    return provideDao$app_envProdTrackStoreRelease(module, databaseProvider.get());
  }

  public static RoomModule_ProvideDao$app_envProdTrackStoreReleaseFactory create(RoomModule module,
      Provider<SoGeDatabase> databaseProvider) {
    return new RoomModule_ProvideDao$app_envProdTrackStoreReleaseFactory(module, databaseProvider);
  }

  public static ServiceDao provideDao$app_envProdTrackStoreRelease(RoomModule instance,
      SoGeDatabase database) {
    // If the module returns null, NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideDao$app_envProdTrackStoreRelease(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
