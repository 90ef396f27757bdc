package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.OfflineError
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails the request with OfflineError, before anything is sent, when the device has no connection.
 */
class ConnectivityInterceptor(private val connectivityRepository: ConnectivityRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!connectivityRepository.isConnected()) throw OfflineError
        return chain.proceed(chain.request())
    }
}
