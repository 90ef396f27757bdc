package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Signals that a particular dependency should use a type converter that converts back and forth without doing nothing
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
annotation class IdentityJsonConverter
