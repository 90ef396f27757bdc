/*
 * Room entity for one row of the services table, keyed by serviceKey, with descriptions and
 * visibility messages split into separate French and English columns.
 */
package com.dravilor.sgmarkets.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because ServiceDao inserts with REPLACE, writing a row whose serviceKey already exists
 * overwrites the stored row.
 */
@Entity(tableName = "services")
data class DbService(
        @PrimaryKey
        val serviceKey: String?,
        val category: String?,
        @ColumnInfo(name = "hasPictureUrl")
        val hasPictureUrl: Boolean,
        @ColumnInfo(name = "imgUrl")
        val imgUrl: String?,
        val initials: String?,
        @ColumnInfo(name = "isBookmarked")
        val isBookmarked: Boolean,
        @ColumnInfo(name = "isInternal")
        val isInternal: Boolean,
        val rank: Int,
        val title: String?,
        val url: String?,
        val descriptionFr: String?,
        val descriptionEn: String?,
        @ColumnInfo(name = "infoUrl")
        val infoUrl: String?,
        val visibilityMessageFr: String?,
        val visibilityMessageEn: String?
)
