@file:JvmName("PushTokenUseCaseUtilsKt")

package com.dravilor.sgmarkets.core.interactors

import com.dravilor.sgmarkets.utils.Either
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right
import io.reactivex.Single

/**
 * A Left is turned into onError and a Right into its value, so callers handle failures as stream
 * errors.
 */
internal fun <T : Any, E : Throwable> Single<Either<E, T>>.unwrap(): Single<T> =
    flatMap {
        when (it) {
            is Left -> Single.error<T>(it.value)
            is Right -> Single.just(it.value)
        }
    }
