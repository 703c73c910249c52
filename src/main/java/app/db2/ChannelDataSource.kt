/*
 * Declares the channel storage contract that the channel manager delegates to: upserting, looking
 * up, counting and deleting channels, clearing caches, and registering ChannelListener callbacks
 * through ListenerRegistry.
 */
package app.db2

import channel.BaseChannel
import channel.GroupChannel
import chat.member.state.ChannelOrder
import support.ListenerRegistry

internal interface ChannelDataSource : ListenerRegistry<ChannelListener> {
    fun upsertChannel2(channel: BaseChannel): BaseChannel
    fun upsertChannels(channels: List<BaseChannel>, insertToDb: Boolean): List<BaseChannel>
    fun getAllChannels(): List<GroupChannel>
    fun deleteGroupChannels(groupChannelUrls: List<String>)
    fun getChannelByUrl(channelUrl: String): BaseChannel?
    fun hasChannel(channelUrl: String): Boolean
    fun hasPendingMessages(): Boolean
    fun getChannelByOrder(order: ChannelOrder): GroupChannel?
    fun clearChannelCache()
    fun containsChannels(channels: List<GroupChannel>): Boolean
    /**
     * keepMemCache defaults to false, and the call returns an Int.
     */
    fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean = false): Int
    fun getChannelsByUrls(channelUrls: List<String>): List<GroupChannel>
    /**
     * insertToDb defaults to true, unlike upsertChannels, where the caller must choose.
     */
    fun upsertChannel(channel: BaseChannel, insertToDb: Boolean = true): BaseChannel
    fun clear()
}
