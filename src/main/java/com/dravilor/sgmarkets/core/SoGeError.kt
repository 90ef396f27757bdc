/*
 * Sealed Exception base, where isConnectivityError is true only for NetworkError and OfflineError.
 */
package com.dravilor.sgmarkets.core

sealed class SoGeError : Exception() {
    val isConnectivityError
        get() = this is NetworkError || this is OfflineError
}
