/*
 * Models a document file as remote, being fetched, or local with a nullable File.
 */
package com.dravilor.sgmarkets.core

import java.io.File

sealed class FileStatus {
    object Remote : FileStatus()

    object Fetching : FileStatus()

    data class Local(val file: File?) : FileStatus()
}
