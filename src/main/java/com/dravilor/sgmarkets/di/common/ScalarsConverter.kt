package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Qualifier for Converter String
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class ScalarsConverter
