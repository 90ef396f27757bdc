/*
 * Gives network state as observable LiveData plus one-off connected and unmetered checks.
 */
package com.dravilor.sgmarkets.core

import androidx.lifecycle.LiveData

interface ConnectivityRepository {

    fun isConnectedLiveData(): LiveData<Boolean>
    fun isConnected(): Boolean
    fun isConnectionUnMetered(): Boolean

}
