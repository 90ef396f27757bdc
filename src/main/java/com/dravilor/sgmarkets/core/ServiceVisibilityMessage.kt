/*
 * Holds English and French visibility message texts, and either may be null.
 */
package com.dravilor.sgmarkets.core

data class ServiceVisibilityMessage(
    val en: String?,
    val fr: String?,
)
