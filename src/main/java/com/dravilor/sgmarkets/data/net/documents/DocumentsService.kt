/*
 * Retrofit interface for the document endpoints: list, download, delete one or many, and sync. All
 * calls return RxJava Single or Completable.
 */
package com.dravilor.sgmarkets.data.net.documents

import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface DocumentsService {

    @GET("v1/document")
    fun getDocuments(): Single<List<RestDocument>>

    @GET("v1/document/download/{producerCode}/{documentHash}")
    @Streaming
    fun donwload(@Path(PRODUCER_SCOPE) producerCode: String, @Path(DOCUMENT_HASH) documentHash: String): Single<ResponseBody>

    /**
     * Batch delete sends its document list in the POST body.
     */
    @POST("v1/document/delete")
    fun delete(@Body documents: List<RestDocumentSimpleForm>): Completable

    /**
     * Retrofit fills path placeholders by name, so their order in the URL can differ from the
     * parameter order.
     */
    @DELETE("v1/document/{documentHash}/{producerCode}")
    fun delete(@Path(PRODUCER_SCOPE) producerCode: String, @Path(DOCUMENT_HASH) documentHash: String): Completable

    @GET("v1/document/sync")
    fun sync(): Single<RestSync>

    /**
     * These names must match the URL placeholders exactly.
     */
    companion object {
        private const val PRODUCER_SCOPE = "producerCode"
        private const val DOCUMENT_HASH = "documentHash"
    }

}
