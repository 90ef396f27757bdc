/*
 * Empty holder; AssistedInject generates the included module binding assisted-injection factories.
 */
package com.dravilor.sgmarkets.di.common

import com.squareup.inject.assisted.dagger2.AssistedModule

import dagger.Module

@AssistedModule
@Module(includes = [AssistedInject_AssistedInjectModule::class])
interface AssistedInjectModule {

}
