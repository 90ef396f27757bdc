/*
 * Singleton error for which SoGeError.isConnectivityError returns true.
 */
package com.dravilor.sgmarkets.core

object NetworkError : SoGeError()
