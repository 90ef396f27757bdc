package com.dravilor.sgmarkets.core

import java.io.Serializable
import org.joda.time.DateTime

/**
 * documents and syncDateTime are always set; source may be null.
 */
data class DocumentSync(
    val documents: List<Document>,
    val syncDateTime: DateTime,
    val source: SyncSource?
) : Serializable
