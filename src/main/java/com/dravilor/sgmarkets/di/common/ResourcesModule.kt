/*
 * Hands Dagger the Resources given at construction, so the component needs this module instance.
 */
package com.dravilor.sgmarkets.di.common

import android.content.res.Resources
import dagger.Module
import dagger.Provides

@Module
internal class ResourcesModule(private val resources: Resources) {

    @Provides
    internal fun provideResources(): Resources {
        return resources
    }
}
