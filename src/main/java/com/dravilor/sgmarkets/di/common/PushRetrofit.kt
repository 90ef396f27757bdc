package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Qualifier for Push Retrofit.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class PushRetrofit
