/*
 * Subscribe helpers for RxJava streams that report errors to RxErrorHandler and debug-log them
 * before any caller error callback runs. The WithHandlers functions subscribe with an ErrorHandler
 * subclass as the error consumer, and the Logged and WithSuccess forms delegate to them. Top-level
 * forms that take the stream first only adapt it, converting a Flowable or Single to an Observable
 * where needed. Every helper returns the Disposable, which the caller keeps to cancel the
 * subscription.
 */
package app.extensions

import android.util.Log
import api.error.ResponseException
import app.rx.ErrorHandler
import app.util2.RxErrorHandler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Completion does nothing; only errors have an effect, through the logging callback.
 */
internal fun Completable.subscribeLogged(): Disposable {
    return subscribeWithHandlers({}) {
        RxErrorHandler.handleError(it)
        Log.d(javaClass.simpleName, it.localizedMessage, it)
    }
}

internal fun Completable.subscribeLoggedWithComplete(complete: () -> Unit): Disposable {
    return subscribeWithHandlers(complete) {
        RxErrorHandler.handleError(it)
        Log.d(javaClass.simpleName, it.localizedMessage, it)
    }
}

/**
 * onComplete runs once when the Completable finishes; failures go to the ErrorHandler below, whose
 * handleError override receives a ResponseException.
 */
internal fun Completable.subscribeWithHandlers(
    onComplete: () -> Unit,
    onError: (ResponseException) -> Unit,
): Disposable {

    return subscribe(
        {
            onComplete.invoke()
        },
        object : ErrorHandler() {
            override fun handleError(it: ResponseException) {
                // The error is reported and logged here first and only then handed to the caller's
                // onError, so onError cannot skip the report.
                RxErrorHandler.handleError(it)
                Log.d(
                    javaClass.simpleName,
                    it.localizedMessage,
                    it
                )
                onError.invoke(it)
            }
        }
    )

}

internal fun <T> Single<T>.subscribeSingleLogged(onSuccess: (T) -> Unit): Disposable {
    return subscribeSingleWithHandlers(onSuccess) {
        RxErrorHandler.handleError(it)
        Log.d(javaClass.simpleName, it.localizedMessage, it)
    }
}

internal fun <T> Single<T>.subscribeSingleWithHandlers(
    onSuccess: (T) -> Unit,
    onError: (ResponseException) -> Unit,
): Disposable {
    return subscribe(
        { t: T ->
            onSuccess.invoke(t)
        },
        object : ErrorHandler() {
            override fun handleError(it: ResponseException) {
                RxErrorHandler.handleError(it)
                Log.d(javaClass.simpleName, it.localizedMessage, it)
                onError.invoke(it)
            }

        }
    )
}

/**
 * Here errors reach a plain Consumer as any Throwable, not through ErrorHandler, and the caller
 * has no error callback; an empty Maybe completes without calling success.
 */
internal fun <T> Maybe<T>.subscribeMaybeWithSuccess(success: (T) -> Unit): Disposable {
    return subscribe(Consumer { success.invoke(it) }, Consumer {
        RxErrorHandler.handleError(it)
        Log.d(javaClass.simpleName, it.localizedMessage, it)
    })
}

internal fun <T> Observable<T>.subscribeObservableLogged(): Disposable {
    return subscribeObservableWithHandlers({}) {
        RxErrorHandler.handleError(it)
        Log.d(javaClass.simpleName, it.localizedMessage, it)
    }
}

internal fun <T> Observable<T>.subscribeObservableWithSuccess(success: (T) -> Unit): Disposable {
    return subscribeObservableWithHandlers(success) {
        RxErrorHandler.handleError(it)
        Log.d(javaClass.simpleName, it.localizedMessage, it)
    }
}

/**
 * Each emitted item calls onSuccess; normal completion has no callback here.
 */
internal fun <T> Observable<T>.subscribeObservableWithHandlers(
    onSuccess: (T) -> Unit,
    onError: (ResponseException) -> Unit,
): Disposable {
    return subscribe(
        { it: T ->
            onSuccess.invoke(it)
        },
        object : ErrorHandler() {
            override fun handleError(it: ResponseException) {
                RxErrorHandler.handleError(it)
                Log.d(javaClass.simpleName, it.localizedMessage, it)
                onError.invoke(it)
            }

        }
    )
}

/**
 * The Observable helpers' call forms, for a Single: the value arrives once.
 */
internal fun <T> Single<T>.subscribeObservableWithHandlers(
    onSuccess: (T) -> Unit,
    onError: (ResponseException) -> Unit,
): Disposable = subscribeSingleWithHandlers(onSuccess, onError)

/**
 * Delegates to subscribeSingleLogged, so errors take the same report-and-log path.
 */
internal fun <T> Single<T>.subscribeObservableWithSuccess(onSuccess: (T) -> Unit): Disposable =
    subscribeSingleLogged(onSuccess)

/**
 * JvmName is needed because a top-level function whose first parameter is a Single compiles to the
 * same JVM signature as the Single extension of the same name.
 */
@JvmName("subscribeSingleSourceWithSuccess")
internal fun <T> subscribeObservableWithSuccess(observable: Single<T>, onSuccess: (T) -> Unit): Disposable =
    observable.subscribeSingleLogged(onSuccess)

@JvmName("subscribeSingleSourceWithHandlers")
internal fun <T> subscribeObservableWithHandlers(
    observable: Single<T>,
    onSuccess: (T) -> Unit,
    onError: (ResponseException) -> Unit,
): Disposable = observable.subscribeSingleWithHandlers(onSuccess, onError)

// More plain call forms (the stream first, then its handlers), as the home view model calls them.

internal fun <T> subscribeObservableLogged(observable: Single<T>): Disposable =
    observable.toObservable().subscribeObservableLogged()

/**
 * Takes a Flowable, converted to an Observable, so every emitted item reaches onSuccess, not only
 * the first, and completion has no callback.
 */
internal fun <T> subscribeSingleWithHandlers(
    observable: Flowable<T>,
    onSuccess: (T) -> Unit,
    onError: (ResponseException) -> Unit,
): Disposable = observable.toObservable().subscribeObservableWithHandlers(onSuccess, onError)

/**
 * Same Flowable-to-Observable path, with errors only reported and logged.
 */
internal fun <T> subscribeSingleLogged(observable: Flowable<T>, onSuccess: (T) -> Unit): Disposable =
    observable.toObservable().subscribeObservableWithSuccess(onSuccess)

/**
 * JvmName avoids a JVM signature clash with the Completable extension of the same name, since an
 * extension receiver compiles as the first parameter.
 */
@JvmName("subscribeCompletableSourceWithComplete")
internal fun subscribeLoggedWithComplete(observable: Completable, complete: () -> Unit): Disposable =
    observable.subscribeLoggedWithComplete(complete)
