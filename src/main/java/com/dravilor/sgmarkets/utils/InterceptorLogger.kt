package com.dravilor.sgmarkets.utils

import javax.inject.Inject
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Sends the lines of HttpLoggingInterceptor to Timber.
 */
class InterceptorLogger @Inject constructor() : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Timber.tag("OkHttp").d(message)
    }
}
