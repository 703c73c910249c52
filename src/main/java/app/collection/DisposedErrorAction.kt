package app.collection

import com.sendbird.android.exception.SendbirdException as ChatException
import app.listener.MessageQueryCallback

/**
 * A function class which handles [MessageQueryCallback] method.
 *
 * The class can invoke [MessageQueryCallback]
 * by calling [reportDisposed].
 */
private object DisposedErrorAction : (MessageQueryCallback) -> Unit {
    override fun invoke(cb: MessageQueryCallback) = reportDisposed(cb)

    /**
     * A procedure that reports to the callback that the collection has been disposed
     */
    fun reportDisposed(cb: MessageQueryCallback) {
        // Both callbacks receive a null result and error code 800600, the cached one first, then
        // the API one.
        cb.onCachedMessagesLoaded(null, ChatException("Collection has been disposed.", 800600))
        cb.onApiMessagesLoaded(null, ChatException("Collection has been disposed.", 800600))
    }
}
