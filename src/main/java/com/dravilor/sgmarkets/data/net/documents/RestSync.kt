/*
 * Sync result: added and removed documents, either list may be null.
 */
package com.dravilor.sgmarkets.data.net.documents

data class RestSync(
        val addedDocuments: List<RestDocument>?,
        val removedDocuments: List<RestDocument>?
)
