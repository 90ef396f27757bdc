/*
 * Turns each logout request into InFlight followed by Success or Error, after first dissociating
 * the push token. The repository's logout yields a SoGeError on failure and completes empty on
 * success, which defaultIfEmpty maps to Success.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.SoGeError
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class DoLogout(private val repo: LoginRepository,
               private val pushTokenUseCaseUtils: PushTokenUseCaseUtils) :
    FlowableTransformer<DoLogout.Request, DoLogout.Response> {

    object Request

    sealed class Response {
        object Success : Response()
        data class Error(val error: SoGeError) : Response()
        object InFlight : Response()
    }

    override fun apply(upstream: Flowable<Request>): Publisher<Response> = upstream.flatMap {
        // andThen subscribes to the logout only once dissociation completes, so InFlight appears
        // afterwards; a dissociation error ends the stream before logout runs.
        pushTokenUseCaseUtils.dissociateToken().andThen(
            repo.logout()
                .map { DoLogout.Response.Error(it) as DoLogout.Response }
                .defaultIfEmpty(DoLogout.Response.Success)
                .toFlowable()
                .startWith(DoLogout.Response.InFlight)
        )
    }
}
