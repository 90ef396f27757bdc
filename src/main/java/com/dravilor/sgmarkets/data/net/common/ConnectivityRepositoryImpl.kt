package com.dravilor.sgmarkets.data.net.common

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import com.dravilor.sgmarkets.core.ConnectivityRepository

class ConnectivityRepositoryImpl(private val connectivityManager: ConnectivityManager) : ConnectivityRepository {

    /**
     * Listens to the network only while observed, and posts the connection state on each change.
     */
    private val isConnectedLiveData = object : LiveData<Boolean>() {
        private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = postValue(isConnected())

            override fun onLost(network: Network) = postValue(isConnected())
        }

        override fun onActive() {
            value = isConnected()
            connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        }

        override fun onInactive() {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    override fun isConnectedLiveData(): LiveData<Boolean> = isConnectedLiveData

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * True on a connection that is not billed by volume, such as Wi-Fi.
     */
    override fun isConnectionUnMetered(): Boolean = isConnected() && !connectivityManager.isActiveNetworkMetered
}
