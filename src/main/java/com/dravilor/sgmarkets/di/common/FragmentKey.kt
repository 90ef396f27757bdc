/*
 * Dagger map key filing each fragment binding under its class for DaggerFragmentInjectionFactory.
 */
package com.dravilor.sgmarkets.di.common

import androidx.fragment.app.Fragment

import dagger.MapKey

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class FragmentKey(val value: KClass<out Fragment>)
