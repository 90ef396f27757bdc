/*
 * Retrofit endpoint posting a RestContact as a draft contact and returning a RestContactUrl, with
 * failures wrapped in Result.
 */
package com.dravilor.sgmarkets.data.net.retrofit

import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface IcService {

    @POST("services/ic/crm/private/v1/draftcontacts")
    fun contact(@Body params: RestContact): Single<Result<RestContactUrl>>
}
