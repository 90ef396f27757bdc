package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Qualifier for Converter with Format Upper Camel
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class UpperCamelJsonConverter
