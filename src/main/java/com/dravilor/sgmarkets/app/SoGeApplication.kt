/*
 * Bootstraps the app process: onCreate builds the Dagger graph, which fills the injected fields,
 * then sets up logging callbacks, RxJava's global error handler, optional crash reporting, the
 * notification channel and WorkManager, and finally starts a document sync. The order matters
 * because WorkManager setup and the sync read fields that exist only after injection. The class
 * also serves as the Android injector host, handing out the injector the graph provides.
 */
package com.dravilor.sgmarkets.app

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.multidex.MultiDex
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.WorkerFactory

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.Settings
import com.dravilor.sgmarkets.app.push.NotificationHelper
import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.di.common.DaggerApplicationComponent
import com.dravilor.sgmarkets.utils.LoggerComponentCallbacks

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import javax.inject.Inject

import net.danlew.android.joda.JodaTimeAndroid

import timber.log.Timber

open class SoGeApplication : Application(), HasAndroidInjector {
    companion object {
        protected val PREFS_NAME = "default"
    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var documentRepository: DocumentRepository

    @Inject
    lateinit var workerFactory: WorkerFactory

    override fun onCreate() {
        super.onCreate()

        setupJoda()
        registerComponentCallbacks(LoggerComponentCallbacks())
        // Must run before setupWorkManager and documentRepository.sync(), since both read lateinit
        // fields that this injection assigns; reading them earlier throws
        // UninitializedPropertyAccessException.
        setupGraph()
        setupLogging()
        setupRxErrorHandling()
        setupCrashReport()
        setupNotificationChannels()
        setupWorkManager()

        // Runs last, once every subsystem above is configured.
        documentRepository.sync()
    }

    /**
     * Creates the push notification channels used by the application.
     */
    private fun setupNotificationChannels() {
        // Notification channels exist only from API 26; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.default_channel_name)
            val channel = NotificationChannel(NotificationHelper.getDefaultChannel(this), name, NotificationManager.IMPORTANCE_DEFAULT)

            // Register the channel with the system. You can't change the importance
            // of a notification channel after this.
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return dispatchingAndroidInjector
    }

    /**
     * Installs a process-wide RxJava handler for errors that no subscriber is left to receive. A
     * SoGeError, bare or wrapped in UndeliverableException, is only logged as a warning; anything
     * else is rethrown so it is not silently lost.
     */
    private fun setupRxErrorHandling() {
        RxJavaPlugins.setErrorHandler { throwable ->
            when (throwable) {
                is UndeliverableException -> {
                    if (throwable.cause !is SoGeError) {
                        throw throwable
                    } else {
                        Timber.w(throwable, "Unhandled error.")
                    }
                }
                is SoGeError -> Timber.w(throwable, "Unhandled error.")
                else -> throw throwable
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs secondary dex files as soon as a base context exists, before onCreate loads
        // classes that may live in them.
        MultiDex.install(base)
    }

    private fun setupLogging() {}

    private fun setupJoda() {
        JodaTimeAndroid.init(this)
    }

    /**
     * Open so a subclass can build a different graph; the graph receives the private "default"
     * preferences file, the application and its resources, then injects this instance.
     */
    protected open fun setupGraph() {
        val preferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        DaggerApplicationComponent
            .factory()
            .create(preferences, this, resources)
            .inject(this)
    }

    private fun setupCrashReport() {
        if (Settings.crashes.enabled) {
            FirebaseApp.initializeApp(applicationContext)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }
    }

    /**
     * Gives WorkManager a custom configuration so worker instances come from the injected factory
     * instead of the default one.
     */
    private fun setupWorkManager() {
        val config = Configuration.Builder()
                .apply {
                    setWorkerFactory(workerFactory)
                }
                .build()
        WorkManager.initialize(this, config)
    }
}
