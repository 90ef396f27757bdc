package com.dravilor.sgmarkets.di.common

import android.content.Context
import androidx.room.Room
import com.dravilor.sgmarkets.data.db.ServiceDao
import com.dravilor.sgmarkets.data.db.SoGeDatabase
import com.dravilor.sgmarkets.data.db.migration.Migration_1_2
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class RoomModule {

    /**
     * A singleton, so every DAO works on one SoGeDatabase. Migration_1_2 lets an existing
     * version-1 file be upgraded, and Room refuses an upgrade with no migration path.
     */
    @Provides
    @Singleton
    internal fun provideRoomDatabase(@ApplicationContext context: Context): SoGeDatabase =
        Room.databaseBuilder(context, SoGeDatabase::class.java, "SoGeDatabase")
            .addMigrations(Migration_1_2())
            .build()

    @Provides
    @Singleton
    internal fun provideDao(database: SoGeDatabase): ServiceDao = database.serviceDao()
}
