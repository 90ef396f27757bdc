/*
 * Root Dagger graph assembled from the listed modules. Its Factory takes three runtime objects
 * that no module can build, and inject() fills the application's @Inject members from the graph.
 */
package com.dravilor.sgmarkets.di.common

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import com.dravilor.sgmarkets.app.SoGeApplication

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

@Component(
    modules = [
        AndroidInjectionModule::class,
        RoomModule::class,
        ActivityModule::class,
        ServiceModule::class,
        NavigationModule::class,
        RepositoryModule::class,
        FragmentModule::class,
        AssistedInjectModule::class
    ]
)
interface ApplicationComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance
            sharedPreferences: SharedPreferences,
            @BindsInstance
            @ApplicationContext
            context: Context,
            @BindsInstance
            resources: Resources
        ): ApplicationComponent
    }

    /**
     * Injected fields on the application stay unset until this is called.
     */
    fun inject(application: SoGeApplication)
}
