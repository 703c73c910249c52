package app.collection

import com.sendbird.android.exception.SendbirdException as ChatException
import app.listener.MessageQueryCallback

/**
 * A function class which handles [MessageQueryCallback] method.
 *
 * The class can invoke [MessageQueryCallback]
 * by calling [reportAlreadyInitialized].
 */
private object AlreadyInitializedErrorAction : (MessageQueryCallback) -> Unit {
    override fun invoke(cb: MessageQueryCallback) = reportAlreadyInitialized(cb)

    /**
     * A procedure that reports to the callback that MessageCollection is already initialized
     */
    fun reportAlreadyInitialized(cb: MessageQueryCallback) {
        // Reports the same way as AlreadyInitializedAction: a null result and code 800100 to the
        // cached callback, then to the API callback.
        cb.onCachedMessagesLoaded(null, ChatException("MessageCollection is already initialized.", 800100))
        cb.onApiMessagesLoaded(null, ChatException("MessageCollection is already initialized.", 800100))
    }
}
