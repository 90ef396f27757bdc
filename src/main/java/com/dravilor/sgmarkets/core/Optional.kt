/*
 * Wraps a nullable value so an RxJava Single can carry its absence.
 */
package com.dravilor.sgmarkets.core

data class Optional<out T>(val value: T?)
