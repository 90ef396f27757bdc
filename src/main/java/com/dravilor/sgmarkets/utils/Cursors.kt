package com.dravilor.sgmarkets.utils

import android.database.Cursor

/**
 * Column getters by name. A column missing from the cursor throws IllegalArgumentException.
 */
fun Cursor.getString(columnName: String): String? = getString(getColumnIndexOrThrow(columnName))

fun Cursor.getStringOrNull(columnName: String): String? =
    getColumnIndexOrThrow(columnName).let { if (isNull(it)) null else getString(it) }

fun Cursor.getInt(columnName: String): Int = getInt(getColumnIndexOrThrow(columnName))
