package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.OfflineError
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails the request with OfflineError, before anything is sent, when the device has no connection.
 * It goes out wrapped in an IOException, the failure that OkHttp hands to the caller (asynchronous
 * calls included) rather than rethrowing it on its own thread.
 */
class ConnectivityInterceptor(private val connectivityRepository: ConnectivityRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!connectivityRepository.isConnected()) throw IOException(OfflineError)
        return chain.proceed(chain.request())
    }
}
