/*
 * Pairs a value with a flag telling whether it is fresh.
 */
package com.dravilor.sgmarkets.core

data class MetaData<T>(
    val value: T,
    val isFresh: Boolean,
)
