/*
 * Loads the full service list as a stream of Response values. Each Request is passed to fromRepo
 * with the repository call, a mapping from SoGeError to Error, and InFlight. The success mapping
 * unwraps the list with it.value, and unlike GetService, no freshness check is made here.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.core.ServiceRepository
import com.dravilor.sgmarkets.core.SoGeError
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class GetServices(private val repo: ServiceRepository) : FlowableTransformer<GetServices.Request, GetServices.Response> {

    object Request
    sealed class Response {
        object InFlight : Response()
        data class Error(val error: SoGeError) : Response()
        data class Success(val services: List<Service>) : Response()
    }

    override fun apply(upstream: Flowable<Request>): Publisher<Response> {
        return fromRepo(upstream,
                { repo.getServices() },
                { Response.Error(it) },
                { Response.Success(it.value) },
                Response.InFlight)
    }
}
