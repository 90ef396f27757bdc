package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.SoGeError
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Publisher

class IsLogged(
    private val repo: LoginRepository,
    private val documentSyncUseCaseUtils: DocumentSyncUseCaseUtils
) : FlowableTransformer<IsLogged.Request, IsLogged.Response> {

    /**
     * InFlight is emitted once at subscription, on the subscribing thread, before any request.
     * Document download is scheduled only for a logged-in result, on the upstream thread.
     */
    override fun apply(upstream: Flowable<Request>): Publisher<Response> = upstream
        .map<Response> { Response.Success(repo.isLoggedIn()) }
        .doOnNext { if (it is Response.Success && it.loggedIn) documentSyncUseCaseUtils.scheduleDocumentDownload() }
        .observeOn(AndroidSchedulers.mainThread())
        .startWith(Response.InFlight)

    object Request

    sealed class Response {
        object InFlight : Response()
        data class Success(val loggedIn: Boolean) : Response()
        data class Error(val error: SoGeError) : Response()
    }
}
