package com.dravilor.sgmarkets.di.common

import javax.inject.Qualifier

/**
 * Qualifier for Factory specific for AndroidRx
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class RxCallAdapterFactory
