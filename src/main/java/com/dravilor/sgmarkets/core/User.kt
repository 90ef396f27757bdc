/*
 * Value holding a user's profile fields, any of which may be null.
 */
package com.dravilor.sgmarkets.core

data class User(
    val email: String?,
    val name: String?,
    val firstName: String?,
    val lastName: String?
)
