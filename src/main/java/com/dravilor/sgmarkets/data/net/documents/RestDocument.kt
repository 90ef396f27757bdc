/*
 * Network form of a document. DocumentMapper turns it into a core Document and requires createdOn
 * and producer.
 */
package com.dravilor.sgmarkets.data.net.documents

data class RestDocument(
        val fileHash: String?,
        val userIcId: String?,
        val producerCode: String?,
        val producer: RestProducer?,
        val fileName: String?,
        val fileType: Int,
        val downloadUrl: String?,
        val readingTime : Double,
        val fileSize: Long,
        val title: String?,
        val tag: String?,
        val lastDownloadDate: String?,
        val createdOn: String?
)
