package app.collection

import com.sendbird.android.exception.SendbirdException as ChatException
import app.listener.MessageQueryCallback

/**
 * A function class which handles [MessageQueryCallback] method.
 *
 * The class can invoke [MessageQueryCallback]
 * by calling [reportAlreadyInitialized].
 */
private object AlreadyInitializedAction : (MessageQueryCallback) -> Unit {
    override fun invoke(cb: MessageQueryCallback) = reportAlreadyInitialized(cb)

    /**
     * A procedure that reports to the callback that MessageCollection is already initialized
     */
    fun reportAlreadyInitialized(cb: MessageQueryCallback) {
        // Fails both the cached and API callbacks with a null result and code 800100, so a caller
        // listening to either one gets the error.
        cb.onCachedMessagesLoaded(null, ChatException("MessageCollection is already initialized.", 800100))
        cb.onApiMessagesLoaded(null, ChatException("MessageCollection is already initialized.", 800100))
    }
}
