/*
 * Room database holding only the services table at schema version 2, exposing its DAO.
 */
package com.dravilor.sgmarkets.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DbService::class], version = 2)
abstract class SoGeDatabase : RoomDatabase() {
    abstract fun serviceDao(): ServiceDao
}
