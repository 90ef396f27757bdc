/*
 * Retrofit endpoints that create, update and delete a push registration, all on one resource path
 * and told apart by HTTP method.
 */
package com.dravilor.sgmarkets.data.net.push

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PushService {
    /**
     * Result carries HTTP and network failures as a value instead of a Single error.
     */
    @POST("api/v1/Registrations")
    fun createRegistration(@Query("handle") psnHandle: String): Single<Result<String>>

    @DELETE("api/v1/Registrations")
    fun deleteRegistration(@Query("id") registrationId: String): Completable

    @PUT("api/v1/Registrations")
    fun updateRegistration(@Query("id") registrationId: String, @Body request: RestUpdateRegistrationRequest): Completable
}
