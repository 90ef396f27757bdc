/*
 * Producer code and hash pair sent in the batch delete body.
 */
package com.dravilor.sgmarkets.data.net.documents

data class RestDocumentSimpleForm(
        val producerCode: String?,
        val documentHash: String?
)
