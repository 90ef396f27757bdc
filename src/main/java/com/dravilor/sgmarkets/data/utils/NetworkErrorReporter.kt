/*
 * Builds RxJava transformers that forward network failures to Crashlytics as side effects, leaving
 * emitted values and errors unchanged for the stream that applies them with compose().
 */
package com.dravilor.sgmarkets.data.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer

import retrofit2.adapter.rxjava2.Result

/**
 * Helper class that wraps Firebase Crashlytics and reports network errors
 */
class NetworkErrorReporter {

    fun applyErrorReportsCompletable() = CompletableTransformer {
        it.doOnError { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    /**
     * Stream errors alone miss most failures here, because Result turns I/O errors and non-2xx
     * responses into successful emissions, so each success is inspected too.
     */
    fun <T> applyErrorReportsSingle() = SingleTransformer<Result<T>, Result<T>> {
        it.doOnError { FirebaseCrashlytics.getInstance().recordException(it) }
            .doOnSuccess { result ->
                when {
                    result.isError() -> result.error()!!.let(FirebaseCrashlytics.getInstance()::recordException)
                    // Reached only when the Result carries no error, so response() is set; a 404,
                    // for example, records "invalid response (code 404) on url" plus the request
                    // URL.
                    !result.response()!!.isSuccessful -> {
                        val exception = Exception("invalid response (code ${result.response()!!.code()}) " +
                            "on url ${result.response()!!.raw().request().url()}")
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                }
            }
    }
}
