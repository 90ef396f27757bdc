/*
 * Submits a contact to the IcService contact endpoint and returns the url from the response body.
 * addContact builds the request with mapContact, while addContactFromBusinessCard builds it from a
 * BusinessCard through the injected mapper. Both then go through NetworkErrorHandler and the same
 * result mapping.
 */
package com.dravilor.sgmarkets.data

import com.dravilor.sgmarkets.core.BusinessCard
import com.dravilor.sgmarkets.core.Contact
import com.dravilor.sgmarkets.core.ContactRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import com.dravilor.sgmarkets.core.UnsuccessfulRequestError
import com.dravilor.sgmarkets.data.net.common.NetworkErrorHandler
import com.dravilor.sgmarkets.data.net.retrofit.BusinessCardToRestContactMapper
import com.dravilor.sgmarkets.data.net.retrofit.IcService
import com.dravilor.sgmarkets.data.net.retrofit.mapContact
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Single

class RetrofitContactRepository(
        private val service: IcService,
        private val mapper: BusinessCardToRestContactMapper): ContactRepository {

    override fun addContact(contact: Contact): Single<Either<SoGeError, String>> {
        return service.contact(contact.mapContact())
                .compose(NetworkErrorHandler())
                .map { either ->
                    when (either) {
                        is Right -> {
                            val response = either.value
                            val urlString = response.body()?.url
                            // Right is returned only when the status is successful and the body
                            // carries a url; a successful response with a null body or null url
                            // gives UnexpectedError, the same as an error status.
                            if (response.isSuccessful && urlString != null)
                                Right(urlString)
                            else
                                Left(UnexpectedError)
                        }
                        is Left -> Left(UnsuccessfulRequestError(either.value.message))
                    }
                }
    }

    override fun addContactFromBusinessCard(businessCard: BusinessCard): Single<Either<SoGeError, String>> {
        // Differs from addContact only in how the request body is built; the result mapping below
        // is identical.
        return service.contact(mapper.mapBusinessCardToContact(businessCard))
            .compose(NetworkErrorHandler())
            .map { either ->
                when (either) {
                    is Right -> {
                        val response = either.value
                        val urlString = response.body()?.url
                        if (response.isSuccessful && urlString != null)
                            Right(urlString)
                        else
                            Left(UnexpectedError)
                    }
                    is Left -> Left(UnsuccessfulRequestError(either.value.message))
                }
            }
    }
}
