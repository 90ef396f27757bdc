package com.dravilor.sgmarkets.data.net.common

import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import javax.inject.Inject
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

/**
 * Turns a Retrofit Result into Right(response) when the server answered, whatever the status, and
 * into Left(error) when the call failed, the error mapped by toError.
 */
class NetworkErrorHandler<T> @Inject constructor() : SingleTransformer<Result<T>, Either<SoGeError, Response<T>>> {

    override fun apply(upstream: Single<Result<T>>): SingleSource<Either<SoGeError, Response<T>>> =
        upstream.map { result ->
            if (result.isError) Left(result.error()!!.toError()) else Right(result.response()!!)
        }
}
