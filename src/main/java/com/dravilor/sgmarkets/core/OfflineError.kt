/*
 * Singleton error that SoGeError.isConnectivityError also counts as connectivity.
 */
package com.dravilor.sgmarkets.core

object OfflineError : SoGeError()
