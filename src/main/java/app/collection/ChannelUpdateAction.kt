package app.collection

import app.listener.ChannelCacheEventHandler
import chat.message.BaseMessage

/**
 * A function class which handles [ChannelCacheEventHandler.onMessagesUpdatedInCache] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onMessagesUpdatedInCache]
 * by calling [onMessagesUpdated].
 */
private class ChannelUpdateAction(
    private val source: CollectionEventSourceInfo,
    private val collection: MessageCollection,
    private val messages: List<BaseMessage>
) : (ChannelCacheEventHandler) -> Unit {
    /**
     * Lets the action be passed wherever a (ChannelCacheEventHandler) -> Unit is expected. The
     * channel is read from the collection at call time, not captured.
     */
    override fun invoke(client: ChannelCacheEventHandler) {
        onMessagesUpdated(client)
    }

    fun onMessagesUpdated(client: ChannelCacheEventHandler) {
        client.onMessagesUpdatedInCache(source, collection.channel, messages)
    }
}
