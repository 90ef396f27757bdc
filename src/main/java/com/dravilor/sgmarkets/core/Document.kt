/*
 * Serializable value holding one document's metadata, keyed by a derived id.
 */
package com.dravilor.sgmarkets.core

import java.io.Serializable
import org.joda.time.DateTime

data class Document(
    val fileHash: String?,
    val fileName: String?,
    val title: String?,
    val createdAt: DateTime,
    val producer: Producer,
    val fileType: FileType?,
    val downloadUrl: String?,
    val fileSize: Long
) : Serializable {
    /**
     * A null fileHash contributes the text "null" to the id.
     */
    val id = fileHash + producer.code
}
