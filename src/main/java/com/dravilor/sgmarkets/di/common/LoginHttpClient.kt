package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Signals that a particular dependency should use the [OkHttpClient] matching the data accessed by the user when
 * logged-out
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class LoginHttpClient
