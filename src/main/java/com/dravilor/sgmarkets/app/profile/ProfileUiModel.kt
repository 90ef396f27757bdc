/*
 * Display data for the profile screen, where any field may be null.
 */
package com.dravilor.sgmarkets.app.profile

data class ProfileUiModel(
    val name: String?,
    val initials: String?,
    val email: String?
)
