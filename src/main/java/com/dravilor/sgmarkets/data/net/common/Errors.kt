package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.core.NetworkError
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import java.io.IOException

/**
 * A SoGeError stays as it is (OfflineError from ConnectivityInterceptor), an IOException is a
 * NetworkError, and anything else is an UnexpectedError.
 */
fun Throwable.toError(): SoGeError = when (this) {
    is SoGeError -> this
    is IOException -> NetworkError
    else -> UnexpectedError
}
