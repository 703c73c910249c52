package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a count.
 */
@JvmSuppressWildcards
interface CountCallback {
    /**
     * @param count the count of unread messages which mentions the current user.
     * @param e The [SendbirdException] object.
     */
    fun onCountReceived(count: Int, e: SendbirdException?)
}
