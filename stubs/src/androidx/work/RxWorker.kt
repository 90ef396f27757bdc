/*
 * Stand-in for androidx.work:work-rxjava2 (served here only at 2.11.2, which needs work-runtime
 * 2.8+, while the app uses 2.7.1): a ListenableWorker whose work is a Single, subscribed on the
 * worker's background executor, its outcome completing the worker's future.
 */
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    private var disposable: Disposable? = null

    abstract fun createWork(): Single<Result>

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        disposable = createWork()
            .subscribeOn(Schedulers.from(backgroundExecutor))
            .subscribe({ future.set(it) }, { future.setException(it) })
        return future
    }

    /** WorkManager stops the worker (constraints lost, work cancelled): the work is disposed. */
    override fun onStopped() {
        disposable?.dispose()
    }
}
