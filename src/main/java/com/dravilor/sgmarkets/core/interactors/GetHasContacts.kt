/*
 * Reports whether the service list from ServiceRepository holds a service with one specific key,
 * as a stream of Response values. Each Request goes to fromRepo together with the repository call,
 * a mapping from SoGeError to Error, a mapping from the loaded list to Success, and InFlight.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.ServiceRepository
import com.dravilor.sgmarkets.core.SoGeError
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class GetHasContacts(private val repo: ServiceRepository) :
    FlowableTransformer<GetHasContacts.Request, GetHasContacts.Response> {

    object Request
    sealed class Response {
        object InFlight : Response()
        data class Error(val error: SoGeError) : Response()
        data class Success(val hasContacts: Boolean) : Response()
    }

    override fun apply(upstream: Flowable<Request>): Publisher<Response> {
        return fromRepo(upstream,
                { repo.getServices() },
                { Response.Error(it) },
                { Response.Success(it.value.any { it.serviceKey == "IC" }) },
                Response.InFlight)
    }
}
