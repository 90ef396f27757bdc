/*
 * Turns a stream of contact-upload requests into a stream of responses. It passes the upstream to
 * fromRepo along with four pieces: a call that wraps each request's fields in a Contact and adds
 * it through the repository, a wrapper for errors, a wrapper for successes and the InFlight
 * marker.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.Contact
import com.dravilor.sgmarkets.core.ContactDataField
import com.dravilor.sgmarkets.core.ContactRepository
import com.dravilor.sgmarkets.core.SoGeError

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer

import org.reactivestreams.Publisher

class UploadContact(private val repo: ContactRepository) :
    FlowableTransformer<UploadContact.Request, UploadContact.Response> {
    override fun apply(upstream: Flowable<Request>): Publisher<Response> =
        fromRepo(upstream,
            { repo.addContact(Contact(it.fields)) },
            { Response.Error(it) },
            { Response.Success(it) },
            Response.InFlight)

    data class Request(val fields: List<ContactDataField>)

    /**
     * Because the class is sealed, a when over Response can cover these three cases without an
     * else branch.
     */
    sealed class Response {
        object InFlight: Response()
        data class Error(val error: SoGeError): Response()
        data class Success(val url: String): Response()
    }
}
