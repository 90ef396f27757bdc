/*
 * Authentication contract: login and logout may emit a SoGeError, getUser yields Either an error
 * or a User, and isLoggedIn answers synchronously.
 */
package com.dravilor.sgmarkets.core

import com.dravilor.sgmarkets.utils.Either
import io.reactivex.Maybe
import io.reactivex.Single

interface LoginRepository {
    fun login(code: String): Maybe<SoGeError>
    fun logout(): Maybe<SoGeError>
    fun isLoggedIn(): Boolean
    fun getUser(): Single<Either<SoGeError, User>>
}
