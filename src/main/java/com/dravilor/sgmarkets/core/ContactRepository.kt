package com.dravilor.sgmarkets.core

import com.dravilor.sgmarkets.utils.Either
import io.reactivex.Single

/**
 * Each call emits one Either: a SoGeError on failure or a String on success.
 */
interface ContactRepository {

    /**
     * Returns a Single emitting either an error or a String result
     */
    fun addContact(contact: Contact): Single<Either<SoGeError, String>>

    /**
     * Returns a Single emitting either an error or a String result
     */
    fun addContactFromBusinessCard(businessCard: BusinessCard): Single<Either<SoGeError, String>>

}
