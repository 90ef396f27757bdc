package com.dravilor.sgmarkets.core

/**
 * The list may be empty.
 */
data class Contact(
        val fields: List<ContactDataField>
)
