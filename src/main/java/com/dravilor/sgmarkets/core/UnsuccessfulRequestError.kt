/*
 * SoGeError for a failed request, with a reason text that may be null.
 */
package com.dravilor.sgmarkets.core

data class UnsuccessfulRequestError(val reason: String?) : SoGeError()
