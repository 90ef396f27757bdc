/*
 * Push registration contract: get the token, create a Registration for an email, link a token to a
 * RegistrationId, delete an id, read the current registration as Optional, and reset the token.
 */
package com.dravilor.sgmarkets.core

import com.dravilor.sgmarkets.utils.Either
import io.reactivex.Completable
import io.reactivex.Single

interface PushTokenRepository {
    fun getPushToken(): Single<PushToken>

    fun createRegistration(pushToken: PushToken, email: String): Single<Either<SoGeError, Registration>>

    fun associateTokenToRegistration(pushToken: PushToken, registrationId: RegistrationId): Completable

    fun deleteRegistrationId(registrationId: RegistrationId): Completable

    fun getCurrentRegistration(): Single<Optional<Registration>>

    fun resetPushToken(): Completable
}
