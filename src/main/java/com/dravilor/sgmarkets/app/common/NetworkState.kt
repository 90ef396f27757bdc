/*
 * Only an error flagged as a connectivity error maps to Offline; every other error maps to Online.
 */
package com.dravilor.sgmarkets.app.common

import com.dravilor.sgmarkets.core.SoGeError

sealed class NetworkState {
    object Online: NetworkState()
    object Offline : NetworkState()

    companion object {
        fun fromException(exception: SoGeError) =
            if(exception.isConnectivityError) {
                Offline
            } else {
                Online
            }
    }
}
