/*
 * Plain value holding a person's contact details, where all eleven fields are nullable strings, so
 * a card may be only partly filled.
 */
package com.dravilor.sgmarkets.core

data class BusinessCard(
        val firstName: String?,
        val lastName: String?,
        val phone: String?,
        val company: String?,
        val email: String?,
        val streetName: String?,
        val zipCode: String?,
        val city: String?,
        val country: String?,
        val job: String?,
        val civility: String?
)
