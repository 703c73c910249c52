package app.listener

import chat.message.BaseMessage
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning messages loaded from the cache and from the server.
 */
@JvmSuppressWildcards
interface MessageQueryCallback {
    /**
     * Called with the messages retrieved from the local cache.
     *
     * @param cachedList A list of [BaseMessage] objects.
     */
    fun onCachedMessagesLoaded(cachedList: List<BaseMessage>, e: SendbirdException?)

    /**
     * Called with the messages retrieved from the server.
     *
     * @param apiResultList A list of [BaseMessage] objects.
     * @param e A [SendbirdException] instance occurred.
     */
    fun onApiMessagesLoaded(
        apiResultList: List<BaseMessage>,
        e: SendbirdException?
    )
}
