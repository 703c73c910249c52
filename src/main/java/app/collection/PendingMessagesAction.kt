/*
 * Applies a source and a list of messages to a ChannelCacheEventHandler by forwarding them to
 * onMessagesUpdatedInCache, together with the collection's current channel.
 */
package app.collection

import app.listener.ChannelCacheEventHandler
import chat.message.BaseMessage

/**
 * A function class which handles [ChannelCacheEventHandler.onMessagesUpdatedInCache] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onMessagesUpdatedInCache]
 * by calling [onPendingMessagesChanged].
 */
private class PendingMessagesAction(
    private val source: CollectionEventSource,
    private val messages: List<BaseMessage>,
    private val collection: MessageCollection
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onPendingMessagesChanged(client)
    }

    fun onPendingMessagesChanged(client: ChannelCacheEventHandler) {
        // messages must not be empty, because the first message's sending status is used as the
        // status for the entire update.
        client.onMessagesUpdatedInCache(
            CollectionEventSourceInfo(source, messages[0].sendingStatus),
            collection.channel,
            messages
        )
    }
}
