package app.util2

import android.util.Log

/**
 * Last stop of the errors that the Rx chains swallow: each one is logged.
 */
object RxErrorHandler {

    private const val TAG = "RxErrorHandler"

    val instance: RxErrorHandler
        get() = this

    fun handleError(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.javaClass.simpleName, throwable)
    }
}
