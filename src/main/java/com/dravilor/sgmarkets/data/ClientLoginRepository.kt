/*
 * Runs the login, profile and logout calls on the login HTTP client. Each call is an Rx source
 * that does its blocking work on the io scheduler and delivers its result on the Android main
 * thread. Login and logout report through a Maybe, which emits an error value when an exception is
 * thrown and otherwise only completes. The token holder stores tokens after login and drops them,
 * along with cookies, on logout. The document repository is synced after login and cleared on
 * logout.
 */
package com.dravilor.sgmarkets.data

import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.core.UnexpectedError
import com.dravilor.sgmarkets.core.User
import com.dravilor.sgmarkets.data.net.common.OAuthHelper
import com.dravilor.sgmarkets.data.net.common.TokenHolder
import com.dravilor.sgmarkets.data.net.common.mapUserProfile
import com.dravilor.sgmarkets.data.net.common.toError
import com.dravilor.sgmarkets.di.common.LoginHttpClient
import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

class ClientLoginRepository(
    @LoginHttpClient private val client: OkHttpClient,
    private val tokenHolder: TokenHolder,
    private val oAuthHelper: OAuthHelper,
    private val documentRepository: DocumentRepository,
) : LoginRepository {

    override fun logout(): Maybe<SoGeError> =
        Maybe.create<SoGeError> {
            // Local state is cleared before the server call, so a failed network request still
            // leaves the user logged out locally.
            documentRepository.clear()
            tokenHolder.removeTokens()
            tokenHolder.deleteCookies()
            try {
                client.newCall(oAuthHelper.logoutRequest).execute().close()
            } catch (e: Exception) {
                e.printStackTrace()
                // onSuccess terminates the Maybe, so the onComplete in finally has no effect after
                // an error.
                it.onSuccess(e.toError())
            } finally {
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun isLoggedIn() = tokenHolder.hasAccessToken

    override fun getUser(): Single<Either<SoGeError, User>> =
        Single.create<Either<SoGeError, User>> {
            try {
                val response = client.newCall(oAuthHelper.profileRequest).execute()
                // Only a successful response's body is mapped to a User. A failure closes the body
                // and reports UnexpectedError, whatever the status.
                if (response.isSuccessful) {
                    it.onSuccess(Right(response.mapUserProfile()))
                } else {
                    response.close()
                    it.onSuccess(Left(UnexpectedError))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                it.onSuccess(Left(e.toError()))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun login(code: String): Maybe<SoGeError> =
        Maybe.create<SoGeError> {
            try {
                // Tokens are saved from the response before the documents sync. An exception from
                // either step becomes the Maybe's error value.
                client.newCall(oAuthHelper.tokenRequest(code)).execute().apply {
                    tokenHolder.saveAccessTokens(this)
                    if (!TEST_DISABLE_LOGIN_SYNC) documentRepository.sync()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                it.onSuccess(e.toError())
            } finally {
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    companion object {
        // Lets tests skip the document sync after login
        var TEST_DISABLE_LOGIN_SYNC = false
    }
}
