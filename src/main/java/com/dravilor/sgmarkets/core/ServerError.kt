/*
 * Singleton error for which isConnectivityError returns false.
 */
package com.dravilor.sgmarkets.core

object ServerError : SoGeError()
