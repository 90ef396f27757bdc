package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.core.NetworkError
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import java.io.IOException

/**
 * A SoGeError stays as it is, an IOException is the SoGeError it carries (OfflineError from
 * ConnectivityInterceptor) or else a NetworkError, and anything else is an UnexpectedError.
 */
fun Throwable.toError(): SoGeError = when (this) {
    is SoGeError -> this
    is IOException -> cause as? SoGeError ?: NetworkError
    else -> UnexpectedError
}
