package app.collection

import app.listener.ChannelCacheEventHandler
import chat.message.BaseMessage

/**
 * A function class which handles [ChannelCacheEventHandler.onMessagesDeletedFromCache] method.
 *
 * The class can invoke [ChannelCacheEventHandler.onMessagesDeletedFromCache]
 * by calling [onMessagesDeleted].
 */
private class MessageDeleteAction(
    private val source: CollectionEventSourceInfo,
    private val collection: MessageCollection,
    private val messages: List<BaseMessage>
) : (ChannelCacheEventHandler) -> Unit {
    override fun invoke(client: ChannelCacheEventHandler) {
        onMessagesDeleted(client)
    }

    fun onMessagesDeleted(client: ChannelCacheEventHandler) {
        // The source info is passed through unchanged, and the channel is read from the collection
        // at invocation time rather than captured.
        client.onMessagesDeletedFromCache(source, collection.channel, messages)
    }
}
