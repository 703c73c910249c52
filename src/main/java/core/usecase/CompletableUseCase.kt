/*
 * Base class for use cases that produce a Completable. A subclass builds the work, and execute
 * subscribes to it on the io scheduler and delivers the result on the Android main thread.
 */
package core.usecase

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class CompletableUseCase {

    fun execute(): Completable =
        buildCompletable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    abstract fun buildCompletable(): Completable
}
