/*
 * Fun interface, so callers can pass a lambda receiving a nullable SendbirdException.
 */
package app.listener

import com.sendbird.android.exception.SendbirdException

@JvmSuppressWildcards
fun interface CompletionHandler {
    fun onCompleted(e: SendbirdException?)
}
