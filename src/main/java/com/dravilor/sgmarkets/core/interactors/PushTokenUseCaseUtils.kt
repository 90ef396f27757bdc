/*
 * Keeps the device push token tied to a registration for the logged-in user's email, and removes
 * that link again. associateToken reads the user, keeps the current registration if its email
 * matches, or else deletes it and creates a new one from the push token, then associates the token
 * with it; any failure along that chain is swallowed. dissociateToken deletes the current
 * registration, resets the token and clears notifications, in that order. refreshTokenRegistration
 * re-associates the token only when a registration exists. The unwrap extension turns an Either
 * result into a plain value or an error signal.
 */
package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.app.push.NotificationHelper
import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.PushTokenRepository
import com.dravilor.sgmarkets.core.Registration
import com.dravilor.sgmarkets.core.User
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Service to manage any common methods between the different push use cases
 */
class PushTokenUseCaseUtils(
    private val pushTokenRepository: PushTokenRepository,
    private val loginRepository: LoginRepository,
    private val notificationHelper: NotificationHelper
) {
    /**
     * Attaches or updates the token for the logged user's registration. Errors are ignored.
     */
    fun associateToken() = loginRepository.getUser()
        .unwrap()
        .flatMap { retrieveRegistrationForUser(it) }
        .flatMapCompletable { associateTokenToRegistration(it) }
        .onErrorComplete()

    /**
     * Resolves to a registration whose email equals the user's email, creating one when none
     * exists or the stored one belongs to another email.
     */
    private fun retrieveRegistrationForUser(user: User) = pushTokenRepository
        .getCurrentRegistration()
        .flatMap {
            when {
                it.value != null -> when (it.value.email == user.email) {
                    // The old registration is deleted first; if that deletion fails, no new
                    // registration is created and the error reaches associateToken, which ignores
                    // it.
                    false -> pushTokenRepository.deleteRegistrationId(it.value.id)
                        .andThen(createNewRegistration(user.email!!))
                    true -> Single.just(it.value)
                }
                else -> createNewRegistration(user.email!!)
            }
        }

    /**
     * Fetches the push token and registers it under the email; a Left from the repository becomes
     * an error through unwrap.
     */
    private fun createNewRegistration(email: String) = pushTokenRepository
        .getPushToken()
        .flatMap { pushTokenRepository.createRegistration(it, email).unwrap() }

    private fun deletePreviousRegistrationIfAny() = pushTokenRepository
        .getCurrentRegistration()
        .flatMapCompletable {
            when {
                // A failed deletion is ignored so that dissociateToken still resets the token and
                // clears notifications; an error while reading the current registration still
                // propagates.
                it.value != null -> pushTokenRepository
                    .deleteRegistrationId(it.value.id)
                    .onErrorComplete()
                else -> Completable.complete()
            }
        }

    private fun associateTokenToRegistration(registration: Registration) = pushTokenRepository
        .getPushToken()
        .flatMapCompletable {
            pushTokenRepository.associateTokenToRegistration(it, registration.id)
        }

    /**
     * Deletes the registration associated with the push token, resets the token in the
     * repository and removes all notifications.
     */
    fun dissociateToken() = deletePreviousRegistrationIfAny()
        .andThen(pushTokenRepository.resetPushToken())
        .andThen(Completable.fromRunnable { notificationHelper.removeAllNotifications() })

    /**
     * Reattaches the token to the registration again, if any. Do nothing if there is no registration present.
     */
    fun refreshTokenRegistration() = pushTokenRepository
        .getCurrentRegistration()
        .flatMapCompletable { registration ->
            registration.value?.let { existingRegistration ->
                pushTokenRepository.getPushToken().flatMapCompletable { token ->
                    pushTokenRepository.associateTokenToRegistration(
                        token,
                        existingRegistration.id
                    )
                }
            } ?: Completable.complete()
        }

}

/**
 * A Right emits its value, while a Left fails the Single with the throwable it holds.
 */
internal fun <T : Any, E : Throwable> Single<Either<E, T>>.unwrap(): Single<T> =
    flatMap {
        when (it) {
            is Left -> Single.error<T>(it.value)
            is Right -> Single.just(it.value)
        }
    }
