/*
 * Holds title, gender and job title; only jobTitle lacks a default value.
 */
package com.dravilor.sgmarkets.data.net.retrofit

data class RestCivility(
    val title: String? = null,
    val gender: String? = null,
    val jobTitle:String?
)
