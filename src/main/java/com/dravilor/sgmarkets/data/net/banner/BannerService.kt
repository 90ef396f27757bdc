package com.dravilor.sgmarkets.data.net.banner

import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.GET

interface BannerService {

    /**
     * 200 with the banner, or 204 with no body when there is none.
     */
    @GET("v1/banner")
    fun getBanner(): Single<Result<RestBanner>>
}
