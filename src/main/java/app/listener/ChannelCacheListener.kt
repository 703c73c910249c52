package app.listener

import app.collection.GroupChannelContext
import channel.GroupChannel

/**
 * An interface for cache operation of [GroupChannel].
 */
@JvmSuppressWildcards
interface ChannelCacheListener {
    /**
     * Called when channels are loaded from cache.
     *
     * @param context The state-related information in the collection.
     * @param channels A list of channels.
     */
    fun onChannelsLoaded(context: GroupChannelContext, channels: List<GroupChannel>)

    /**
     * Called when some channels are deleted from cache.
     *
     * @param context The state-related information in the collection.
     * @param deletedChannelUrls A list of channels' url strings.
     */
    fun onChannelsDeleted(context: GroupChannelContext, deletedChannelUrls: List<String>)

    /**
     * Called when some channels are updated from cache.
     *
     * @param context The state-related information in the collection.
     * @param channels A list of channels.
     */
    fun onChannelsUpdated(context: GroupChannelContext, channels: List<GroupChannel>)
}
