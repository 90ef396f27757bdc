/*
 * Couples a RegistrationId with an email that may be null.
 */
package com.dravilor.sgmarkets.core

data class Registration(
    val id: RegistrationId,
    val email: String?,
)
