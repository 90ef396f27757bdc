/*
 * Sends bookmark and clear-bookmark requests for an id after translating it through
 * serviceKeyMapper, and reports the outcome as a Maybe that completes empty on success. Both
 * methods pass the response through NetworkErrorHandler and map it the same way: a Left becomes
 * UnsuccessfulRequestError with the fixed text "Empty body", and a non-successful status becomes
 * UnexpectedError.
 */
package com.dravilor.sgmarkets.data

import com.dravilor.sgmarkets.core.BookmarkRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import com.dravilor.sgmarkets.core.UnsuccessfulRequestError
import com.dravilor.sgmarkets.data.net.common.NetworkErrorHandler
import com.dravilor.sgmarkets.data.net.documents.ServiceKeyMapper
import com.dravilor.sgmarkets.data.net.retrofit.SoGeService
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Maybe

class RetrofitBookmarkRepository(
    private val service: SoGeService,
    private val serviceKeyMapper: ServiceKeyMapper
) : BookmarkRepository {

    override fun bookmark(id: String): Maybe<SoGeError> {
        return service.bookmark(serviceKeyMapper.map(id))
            .compose(NetworkErrorHandler())
            .flatMapMaybe { result ->
                when (result) {
                    is Left -> Maybe.just(UnsuccessfulRequestError("Empty body"))
                    is Right -> if (!result.value.isSuccessful) Maybe.just(UnexpectedError) else Maybe.empty()
                }
            }
    }

    override fun clearBookmark(id: String): Maybe<SoGeError> {
        return service.clearBookmark(serviceKeyMapper.map(id))
            .compose(NetworkErrorHandler())
            .flatMapMaybe { result ->
                when (result) {
                    is Left -> Maybe.just(UnsuccessfulRequestError("Empty body"))
                    is Right -> if (!result.value.isSuccessful) Maybe.just(UnexpectedError) else Maybe.empty()
                }
            }
    }
}
