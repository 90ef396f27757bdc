/*
 * Turns each login request into a stream of states: InFlight at once, then Success or Error. The
 * repository's login yields a SoGeError on failure and nothing on success, which toSingle turns
 * into Success. Only on success is the push token associated and a document download scheduled
 * before Success is emitted. Results are observed on the Android main thread, but InFlight is
 * added after observeOn and so arrives on the subscribing thread. Requests are merged with
 * flatMap, so overlapping logins run side by side.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.SoGeError
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.reactivestreams.Publisher

class DoLogin(
    private val repo: LoginRepository,
    private val pushTokenUseCaseUtils: PushTokenUseCaseUtils,
    private val documentSyncUseCaseUtils: DocumentSyncUseCaseUtils
) : FlowableTransformer<DoLogin.Request, DoLogin.Response> {

    data class Request(val code: String)

    sealed class Response {
        object Success : Response()
        data class Error(val error: SoGeError) : Response()
        object InFlight : Response()
    }

    override fun apply(upstream: Flowable<Request>): Publisher<Response> =
        upstream.flatMap { request ->
            repo.login(request.code)
                .map { DoLogin.Response.Error(it) as DoLogin.Response }
                .toSingle(DoLogin.Response.Success)
                .flatMap {
                    // An identity check is enough because Success is a singleton; an Error skips
                    // the token step and passes through unchanged.
                    if (it === DoLogin.Response.Success) {
                        pushTokenUseCaseUtils.associateToken().doOnComplete {
                            // Runs once token association completes; associateToken ignores its
                            // own errors, so a failed association still ends in Success.
                            documentSyncUseCaseUtils.scheduleDocumentDownload()
                        }.toSingleDefault(it)
                    } else Single.just(it)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
                .startWith(DoLogin.Response.InFlight)
        }
}
