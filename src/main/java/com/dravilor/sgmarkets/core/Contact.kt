package com.dravilor.sgmarkets.core

/**
 * The list may be null as well as empty.
 */
data class Contact(
        val fields: List<ContactDataField>?
)
