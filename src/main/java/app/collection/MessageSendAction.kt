/*
 * Applies a source and a list of messages to a ChannelCacheEventHandler by forwarding them to
 * onMessagesDeletedFromCache, together with the collection's current channel.
 */
package app.collection

import app.listener.ChannelCacheEventHandler
import chat.message.BaseMessage

/**
 * A function class which handles [ChannelCacheEventHandler.onMessagesDeletedFromCache] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onMessagesDeletedFromCache]
 * by calling [onSendingMessages].
 */
private class MessageSendAction(
    private val source: CollectionEventSource,
    private val messages: List<BaseMessage>,
    private val collection: MessageCollection
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onSendingMessages(client)
    }

    fun onSendingMessages(client: ChannelCacheEventHandler) {
        // messages must not be empty, because the sending status of messages[0] becomes the status
        // for the whole event.
        client.onMessagesDeletedFromCache(
            CollectionEventSourceInfo(source, messages[0].sendingStatus),
            collection.channel,
            messages
        )
    }
}
