/*
 * Reads every stored service row and bulk-inserts rows, replacing any existing row with the same
 * serviceKey.
 */
package com.dravilor.sgmarkets.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ServiceDao {

    @Query("SELECT * FROM services")
    fun getAll(): List<DbService>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(services: List<DbService>)
}
