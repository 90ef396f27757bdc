/*
 * Fetches the banner from the remote service and turns the network result into an Either.
 * Transport failures reported by NetworkErrorHandler become UnsuccessfulRequestError carrying the
 * same message. A successful HTTP response body goes through RestBannerMapper, and any other HTTP
 * status becomes UnexpectedError.
 */
package com.dravilor.sgmarkets.data.banner

import com.dravilor.sgmarkets.core.Banner
import com.dravilor.sgmarkets.core.BannerRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import com.dravilor.sgmarkets.core.UnsuccessfulRequestError
import com.dravilor.sgmarkets.data.net.banner.BannerService
import com.dravilor.sgmarkets.data.net.banner.RestBannerMapper
import com.dravilor.sgmarkets.data.net.common.NetworkErrorHandler
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right

import io.reactivex.Single

class BannerRepositoryImpl(private val service: BannerService, private val mapper: RestBannerMapper) : BannerRepository {
    override fun banner(): Single<Either<SoGeError, Banner?>> {
        return service.getBanner()
                .compose(NetworkErrorHandler())
                .map { response -> //response is Either<SoGeError, Response<RestBanner>>
                    when (response) {
                        is Left -> Left(UnsuccessfulRequestError(response.value.message))
                        is Right -> {
                            when {
                                // isSuccessful is checked before body() is read, and the mapper
                                // receives the body as is, which is why the result type allows a
                                // null Banner.
                                response.value.isSuccessful -> Right(mapper.map(response.value.body()))
                                else -> Left(UnexpectedError)
                            }
                        }
                    }
                }
    }

}
