/*
 * Manages the device's push token and its server-side registration, keeping the registration id
 * and email in SharedPreferences. getPushToken reads the Firebase instance token.
 * createRegistration posts that token and, on a successful response with a body, stores the
 * returned id together with the email. associateTokenToRegistration later attaches a token to an
 * existing id. getCurrentRegistration reads both stored keys back, while deleteRegistrationId and
 * resetPushToken clear only the stored id, so the email survives. All methods except
 * getCurrentRegistration subscribe on the io scheduler.
 */
package com.dravilor.sgmarkets.data

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.iid.FirebaseInstanceId
import com.dravilor.sgmarkets.core.Optional
import com.dravilor.sgmarkets.core.PushToken
import com.dravilor.sgmarkets.core.PushTokenRepository
import com.dravilor.sgmarkets.core.Registration
import com.dravilor.sgmarkets.core.RegistrationId
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import com.dravilor.sgmarkets.core.UnsuccessfulRequestError
import com.dravilor.sgmarkets.data.net.common.NetworkErrorHandler
import com.dravilor.sgmarkets.data.net.push.PushService
import com.dravilor.sgmarkets.data.net.push.RestUpdateRegistrationRequest
import com.dravilor.sgmarkets.data.utils.NetworkErrorReporter
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class FcmTokenRepository(
        private val preferences: SharedPreferences,
        private val pushService: PushService,
        private val networkErrorReporter: NetworkErrorReporter
) : PushTokenRepository {

    companion object {
        /**
         * Platform value placed in the request that associateTokenToRegistration builds.
         */
        private const val GCM_PLATFORM = "gcm"
    }

    override fun getPushToken(): Single<PushToken> {
        // Converts the Firebase instanceId task into a Single and keeps only its token string.
        return FirebaseInstanceId.getInstance().instanceId.toSingle()
                .map { token -> PushToken(token.token) }
                .subscribeOn(Schedulers.io())
    }

    override fun resetPushToken(): Completable {
        // The local id is removed first, and deleteInstanceId runs only after that removal
        // completes, on the io scheduler set below.
        return removeLocalRegistrationId()
                .doOnComplete { FirebaseInstanceId.getInstance().deleteInstanceId() }
                .subscribeOn(Schedulers.io())
    }

    override fun getCurrentRegistration(): Single<Optional<Registration>> {
        // No subscribeOn is applied, so the preference reads run on whichever scheduler the caller
        // subscribes on.
        return Single.fromCallable {
            val registrationId = preferences.getString("registration_id", null)
                    ?.let { RegistrationId(it) }
            val registrationEmail = preferences.getString("registration_email", null)

            // A registration is reported only when both keys are present; after resetPushToken the
            // email remains but the id is gone, so this returns Optional(null).
            if (registrationId != null && registrationEmail != null) {
                Optional(Registration(registrationId, registrationEmail))
            } else {
                Optional(null)
            }
        }
    }

    override fun deleteRegistrationId(registrationId: RegistrationId): Completable {
        // The local id is removed only if the server delete completes; a failed request errors the
        // Completable and leaves the stored id in place.
        return pushService.deleteRegistration(registrationId.value)
                .compose(networkErrorReporter.applyErrorReportsCompletable())
                .andThen(removeLocalRegistrationId())
                .subscribeOn(Schedulers.io())
    }

    override fun createRegistration(pushToken: PushToken, email: String): Single<Either<SoGeError, Registration>> {
        // A Left from NetworkErrorHandler becomes UnsuccessfulRequestError carrying that error's
        // message.
        return pushService.createRegistration(pushToken.value)
                .compose(networkErrorReporter.applyErrorReportsSingle())
                .compose(NetworkErrorHandler())
                .map { either ->
                    when (either) {
                        is Left -> Left(UnsuccessfulRequestError(either.value.message))
                        is Right -> {
                            val response = either.value
                            val id = response.body()
                            // A non-successful status or a null body both yield UnexpectedError
                            // and store nothing.
                            if (response.isSuccessful && id != null) {
                                // Both keys are written in one edit, so getCurrentRegistration
                                // sees them together; the androidx edit helper applies rather than
                                // commits by default.
                                preferences.edit {
                                    putString("registration_id", id)
                                    putString("registration_email", email)
                                }

                                Right(Registration(RegistrationId(id), email))
                            } else {
                                Left(UnexpectedError)
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    override fun associateTokenToRegistration(pushToken: PushToken, registrationId: RegistrationId): Completable {
        val request = RestUpdateRegistrationRequest(GCM_PLATFORM, pushToken.value, emptyList())
        return pushService.updateRegistration(registrationId.value, request)
                .compose(networkErrorReporter.applyErrorReportsCompletable())
                .subscribeOn(Schedulers.io())
    }

    /**
     * Shared by resetPushToken and deleteRegistrationId; removing only registration_id is enough
     * to make getCurrentRegistration report no registration.
     */
    private fun removeLocalRegistrationId() = Completable.fromRunnable {
        preferences.edit {
            remove("registration_id")
        }

        /*
         * The email is kept.
         */
    }
}
