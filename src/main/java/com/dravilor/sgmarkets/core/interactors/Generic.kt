/*
 * Maps a stream of requests to a stream of responses, calling getter once per request. The calls
 * are merged with flatMap, so responses from overlapping requests can interleave, and a new
 * request does not cancel an earlier one.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Each request emits initial first, then error(value) for Left or success(value) for Right.
 */
fun <Request, Response, Data, RepoData : Single<Either<out SoGeError, Data>>> fromRepo(
    flowable: Flowable<Request>,
    getter: (Request) -> RepoData,
    error: (SoGeError) -> Response,
    success: (Data) -> Response,
    initial: Response) = flowable.flatMap { request ->
    getter(request)
        .toFlowable()
        .map {
            // The when is exhaustive over the sealed Either. A Single that fails, as opposed to
            // one that emits a Left, ends the whole merged stream.
            when (it) {
                is Left -> error(it.value)
                is Right -> success(it.value)
            }
        }
        .startWith(initial)
}
