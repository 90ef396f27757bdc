/*
 * Loads the current User from LoginRepository as a stream of Response values, passing fromRepo the
 * same kind of arguments as the service interactors.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.User
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class GetUser(private val repo: LoginRepository) : FlowableTransformer<GetUser.Request, GetUser.Response> {

    object Request
    sealed class Response {
        object InFlight : Response()
        data class Error(val error: SoGeError) : Response()
        data class Success(val user: User) : Response()
    }

    override fun apply(upstream: Flowable<Request>): Publisher<Response> {
        // The success value is wrapped as it is, with no .value unwrap, so the repository's
        // success value is the User itself.
        return fromRepo(upstream, { repo.getUser() }, {Response.Error(it)}, {Response.Success(it)}, Response.InFlight)
    }
}
