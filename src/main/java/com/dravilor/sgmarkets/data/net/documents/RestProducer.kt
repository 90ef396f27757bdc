/*
 * Producer nested in RestDocument; only name and code are mapped.
 */
package com.dravilor.sgmarkets.data.net.documents

data class RestProducer(
        val code: String?,
        val name: String?,
        val initials: String?,
        val internal: Boolean,
        val clientIds: List<String>?
)
