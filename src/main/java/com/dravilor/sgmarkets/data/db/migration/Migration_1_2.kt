/*
 * Room migration from schema version 1 to 2 that rebuilds the services table so that imgUrl may
 * hold null while every other column keeps its type and constraint. SQLite's ALTER TABLE cannot
 * change a column's nullability in place, so migrate runs four statements in a fixed order: create
 * a copy of the table with the relaxed column, copy every row across, drop the original and rename
 * the copy to the original name. Room runs these statements when it opens a version 1 database for
 * a version 2 schema.
 */
package com.dravilor.sgmarkets.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration_1_2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        makeImgUrlNullable(database)
    }

    /**
     * The order is required: rows must be copied before the old table is dropped, and the rename
     * can only succeed once the name services is free.
     */
    private fun makeImgUrlNullable(database: SupportSQLiteDatabase) {
        createTemporaryTable(database)
        copyOldEntriesIntoNewTable(database)
        deleteOldTable(database)
        renameTemporaryTable(database)
    }

    /**
     * Apart from imgUrl, which has no NOT NULL, the columns and primary key must match the version
     * 2 entity exactly, or Room's schema check fails after the migration.
     */
    private fun createTemporaryTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                    CREATE TABLE IF NOT EXISTS servicesTmp (
                        serviceKey TEXT NOT NULL,
                        category TEXT NOT NULL,
                        hasPictureUrl INTEGER NOT NULL,
                        imgUrl TEXT,
                        initials TEXT NOT NULL,
                        isBookmarked INTEGER NOT NULL,
                        isInternal INTEGER NOT NULL,
                        rank INTEGER NOT NULL,
                        title TEXT NOT NULL,
                        url TEXT NOT NULL,
                        descriptionFr TEXT NOT NULL,
                        descriptionEn TEXT NOT NULL,
                        infoUrl TEXT NOT NULL,
                        visibilityMessageFr TEXT,
                        visibilityMessageEn TEXT,
                        PRIMARY KEY(serviceKey)
                    )
                    """
        )
    }

    /**
     * Both column lists name every column, so values are matched by name rather than by the
     * physical column order of the old table.
     */
    private fun copyOldEntriesIntoNewTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                    INSERT INTO servicesTmp (
                        serviceKey,
                        category,
                        hasPictureUrl,
                        imgUrl,
                        initials,
                        isBookmarked,
                        isInternal,
                        rank,
                        title,
                        url,
                        descriptionFr,
                        descriptionEn,
                        infoUrl,
                        visibilityMessageFr,
                        visibilityMessageEn
                    )
                    SELECT
                        serviceKey,
                        category,
                        hasPictureUrl,
                        imgUrl,
                        initials,
                        isBookmarked,
                        isInternal,
                        rank,
                        title,
                        url,
                        descriptionFr,
                        descriptionEn,
                        infoUrl,
                        visibilityMessageFr,
                        visibilityMessageEn
                    FROM services
                """
        )
    }

    private fun deleteOldTable(database: SupportSQLiteDatabase) {
        // Dropping the old table frees the name services for the rename that follows.
        database.execSQL("DROP TABLE services")
    }

    private fun renameTemporaryTable(database: SupportSQLiteDatabase) {
        // After the rename, the entity's queries against services reach the rebuilt table.
        database.execSQL("ALTER TABLE servicesTmp RENAME TO services")
    }
}
