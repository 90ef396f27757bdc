/*
 * Retrofit interface with three HTTP calls: fetching services, and setting or clearing a bookmark
 * by posting a RestServiceKey body. Each returns a Single of a Retrofit Result, so failures arrive
 * as values, not stream errors.
 */
package com.dravilor.sgmarkets.data.net.retrofit

import com.dravilor.sgmarkets.data.net.documents.RestServiceKey

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SoGeService {

    @GET("services?platform=AndroidApp")
    fun getServices(
        @Query("accessType") accessType: String,
        @Query("enrichServiceInfo") enrichServiceInfo: Boolean
    ): Single<Result<RestServiceWrapper>>

    @POST("bookmark")
    fun bookmark(
        @Body restServiceKey: RestServiceKey
    ): Single<Result<ResponseBody>>

    @POST("clearbookmark")
    fun clearBookmark(
        @Body restServiceKey: RestServiceKey
    ): Single<Result<ResponseBody>>
}
