/*
 * Looks up one service by id for each Request, turning a fresh service list into Success and every
 * other outcome into Error. Each Request starts its own repo.getServices() call. Its result is
 * mapped to a Response, turned into a Flowable and preceded by InFlight, so subscribers see
 * InFlight before that request's outcome.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.NetworkError
import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.core.ServiceRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class GetService(private val repo: ServiceRepository) :
    FlowableTransformer<GetService.Request, GetService.Response> {

    data class Request(val id: String)
    sealed class Response {
        object InFlight : Response()
        data class Error(val error: SoGeError) : Response()
        data class Success(val service: Service) : Response()
    }

    override fun apply(upstream: Flowable<Request>): Publisher<Response> {
        // flatMap keeps every request's lookup running, so when requests overlap, their InFlight
        // and outcome responses may interleave.
        return upstream.flatMap { request ->
            repo.getServices()
                .map<Response> {
                    when (it) {
                        is Left -> Response.Error(it.value)
                        is Right -> when {
                            // A service list that is present but not fresh is reported as
                            // NetworkError, not Success. Only fresh data is searched by serviceKey
                            // for request.id; an id it does not hold is an UnexpectedError.
                            it.value.isFresh -> it.value.value.firstOrNull { it.serviceKey == request.id }
                                ?.let { Response.Success(it) } ?: Response.Error(UnexpectedError)
                            else -> Response.Error(NetworkError)
                        }
                    }
                }
                .toFlowable()
                .startWith(Response.InFlight)
        }
    }
}
