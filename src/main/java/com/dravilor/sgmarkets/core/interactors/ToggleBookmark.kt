/*
 * Toggles a bookmark for each request: a bookmarked id is cleared, and any other id is bookmarked.
 * Each request yields InFlight, followed by either Success with the new state or Error.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.core.BookmarkRepository
import com.dravilor.sgmarkets.core.SoGeError
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class ToggleBookmark(
    private val repo: BookmarkRepository
) : FlowableTransformer<ToggleBookmark.Request, ToggleBookmark.Response> {

    /**
     * flatMap runs requests concurrently, so the responses of different requests may interleave.
     */
    override fun apply(upstream: Flowable<Request>): Publisher<Response> = upstream
        .flatMap {
            val (id, isBookmarked) = it
            // For Request("x", true) this picks clearBookmark; if that completes without emitting
            // an error, the stream emits InFlight and then Success(false).
            val bookmark = if (isBookmarked) repo::clearBookmark else repo::bookmark
            bookmark(id)
                .map<Response> { Response.Error(it) }
                .defaultIfEmpty(Response.Success(isBookmarked = !isBookmarked))
                .toFlowable()
                .startWith(Response.InFlight)
        }

    data class Request(val id: String, val isBookmarked: Boolean)

    sealed class Response {
        object InFlight : Response()
        data class Success(val isBookmarked: Boolean) : Response()
        data class Error(val error: SoGeError) : Response()
    }
}
