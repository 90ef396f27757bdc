package com.dravilor.sgmarkets.core

import java.io.Serializable
import org.joda.time.DateTime

/**
 * Every field may be null; a null list differs from an empty one.
 */
data class DocumentSync(
    val documents: List<Document>?,
    val syncDateTime: DateTime?,
    val source: SyncSource?
) : Serializable
