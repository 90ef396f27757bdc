package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Represents the cache [File]
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class CacheFile
