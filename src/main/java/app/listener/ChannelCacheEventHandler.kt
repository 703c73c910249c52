package app.listener

import app.collection.CollectionEventSourceInfo
import app.collection.GroupChannelContext
import channel.GroupChannel
import chat.message.BaseMessage

/**
 * An interface for a handler of channel and message cache events.
 */
@JvmSuppressWildcards
interface ChannelCacheEventHandler {
    /**
     * Called when the messages are cached.
     *
     * @param context An object for providing which messages are cached.
     * @param channel channel that messages cached in.
     * @param messages A list of [BaseMessage] objects that are cached.
     */
    fun onMessagesCached(
        context: CollectionEventSourceInfo,
        channel: GroupChannel, messages: List<BaseMessage>
    )

    /**
     * Called when a channel is deleted from cache.
     *
     * @param context The state-related information in the collection.
     * @param channelUrl channel that messages deleted from cache.
     */
    fun onChannelDeletedFromCache(
        context: GroupChannelContext,
        channelUrl: String
    )

    /**
     * Called when some messages are updated in cache.
     *
     * @param context An object for providing which messages are cached.
     * @param channel channel that messages cached in.
     * @param messages A list of [BaseMessage] objects that are updated.
     */
    fun onMessagesUpdatedInCache(
        context: CollectionEventSourceInfo,
        channel: GroupChannel, messages: List<BaseMessage>
    )

    /**
     * Called when a channel is updated in cache.
     *
     * @param context The state-related information in the collection.
     * @param channel Updated channel.
     */
    fun onChannelCached(context: GroupChannelContext, channel: GroupChannel)

    /**
     * Called when cache is cleared.
     */
    fun onCacheCleared()

    /**
     * Called when some messages are deleted from cache.
     *
     * @param context An object for providing which messages are cached.
     * @param channel channel that messages cached in.
     * @param messages A list of [BaseMessage] objects that are deleted.
     */
    fun onMessagesDeletedFromCache(
        context: CollectionEventSourceInfo,
        channel: GroupChannel, messages: List<BaseMessage>
    )
}
