package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Signals that a particular dependency should use the [Retrofit] client specifically configured for Documents service
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class DocumentsRetrofit
