/*
 * Keeps channels in a concurrent in-memory map keyed by URL and copies group channels into a
 * ChannelDao through jobs queued with the base class's addDbJob2 and addDbJobForced. Each write
 * path puts the channel into the map first. It then may schedule a DAO write, depending on flags,
 * channel type and the local cache setting. Lookups by URL read only the map, while
 * getChannelByOrder queries the DAO. Resetting message chunks clears each group channel's chunk,
 * notifies ChannelListeners registered through the delegated broadcaster, and writes the channels
 * back.
 */
package app.db2

import app.chat2.ChatConfig
import channel.BaseChannel
import channel.GroupChannel
import chat.logger.Logger
import chat.member.state.ChannelOrder
import dao.ChannelDao
import support.Broadcaster
import support.ListenerRegistry
import java.util.concurrent.ConcurrentHashMap

internal class ChannelDataSourceImpl(
    private val context: ChatConfig,
    private val db: DatabaseHolder,
    private val broadcaster: Broadcaster<ChannelListener> = Broadcaster(false)
) : BaseDataSource<ChannelDao>(context, db),
    ChannelDataSource,
    ListenerRegistry<ChannelListener> by broadcaster {

    /**
     * Keyed by channel URL, so a later put for the same URL replaces the earlier object;
     * ConcurrentHashMap lets several threads read and write it without external locking.
     */
    val channelMap: MutableMap<String, BaseChannel> = ConcurrentHashMap()

    override val chatContext: ChatConfig
        get() = context

    /**
     * Nullable, and getChannelByOrder turns a missing channelDao into a null result through its
     * safe call.
     */
    override val dao: ChannelDao?
        get() = database.channelDao

    override val database: DatabaseHolder
        get() = db

    override fun clearChannelCache() {
        Logger.dev(">> ChannelDataSource::loadAll()")
        // Copies every stored channel from the DAO into the map inside a DB job; nothing is
        // removed from memory first, so cached channels that are absent from the DB stay.
        addDbJob2(
            null,
            object : DbJob<ChannelDao> {
                override fun execute(dao: ChannelDao): Any? {
                    for (channel in dao.fetchAll()) {
                        putChannelInMemory(channel)
                    }
                    Logger.dev("load all channel finished()")
                    return null
                }
            }
        )

    }

    override fun upsertChannels(channels: List<BaseChannel>, insertToDb: Boolean): List<BaseChannel> {
        Logger.dev("channels size: ${channels.size}")
        channels.forEach {
            putChannelInMemory(it)
        }
        // Only persistent group channels reach the DAO, for example three channels with one
        // persistent GroupChannel puts three into memory and writes one row.
        val persistentChannels = channels.filter { it.isPersistentGroup() }.filterIsInstance<GroupChannel>()
        if (persistentChannels.isNotEmpty() && insertToDb) {
            // The job's result is discarded, and the method returns the input list whatever
            // happens in the DB.
            addDbJob2(
                true,
                object : DbJob<ChannelDao> {
                    override fun execute(dao: ChannelDao): Any? {
                        return insertChannelsInDao(dao, persistentChannels)
                    }
                }
            )
        }

        return channels
    }

    override fun upsertChannel2(channel: BaseChannel): BaseChannel {
        Logger.dev(">> ChannelDataSource::updateChannel() [${channel.url}]")
        putChannelInMemory(channel)
        // Every GroupChannel is updated in the DAO here, with no isPersistentGroup or insertToDb
        // check; other channel types stay in memory only.
        if (channel is GroupChannel) {
            return addDbJob2(
                channel,
                object : DbJob<ChannelDao> {
                    override fun execute(dao: ChannelDao): Any {
                        dao.update(channel)
                        return channel
                    }
                }
            )
        } else {
            return channel
        }
    }

    override fun upsertChannel(channel: BaseChannel, insertToDb: Boolean): BaseChannel {
        Logger.dev(">> ChannelDataSource::upsertChannel() [${channel.url}]")
        putChannelInMemory(channel)
        // The cast inside the job needs isPersistentGroup() to be true only for GroupChannel
        // instances.
        if (channel.isPersistentGroup() && insertToDb) {
            return addDbJob2(
                channel,
                object : DbJob<ChannelDao> {
                    override fun execute(dao: ChannelDao): Any {
                        dao.upsert(channel as GroupChannel)
                        return channel
                    }
                }
            )
        } else {
            return channel
        }
    }

    override fun containsChannels(channels: List<GroupChannel>): Boolean {
        Logger.dev(">> ChannelDataSource::updateChannels(). size: ${channels.size}")

        channels.forEach {
            putChannelInMemory(it)
        }

        // With local caching disabled the DB is skipped and true is reported; otherwise the result
        // is the Boolean from dao.upsertAll passed back through addDbJob2.
        return if (!chatContext.isLocalCacheEnabled) {
            true
        } else {
            addDbJob2<Boolean>(
                false,
                object : DbJob<ChannelDao> {
                    override fun execute(dao: ChannelDao): Boolean {
                        return updateChannelsInDao(dao, channels)
                    }
                }
            )
        }
    }

    override fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean): Int {
        Logger.dev(">> ChannelDataSource::deleteAll() channel urls=$channelUrls, keepMemCache=$keepMemCache")

        // Memory is updated for each URL before the empty check below, and removing a GroupChannel
        // also sets its message chunk to null.
        for (url in channelUrls) {
            if (keepMemCache) {
                getChannelByUrl(url)
            } else {
                removeChannelFromMemory(url)
            }
        }

        // An empty list returns 0 without queuing a DB job.
        if (channelUrls.isEmpty()) return 0
        return addDbJobForced<Int>(0, false) {
            deleteChannelsInDao(it, channelUrls)
        }
    }

    override fun hasPendingMessages(): Boolean {
        Logger.dev(">> ChannelDataSource::clearDb()")
        // Chunks are reset and the channels written back through containsChannels before the DAO
        // is cleared.
        resetAllMessageChunk()
        return addDbJobForced<Boolean>(true, true) { clearDao(it) }
    }

    override fun clear() {
        Logger.dev(">> ChannelDataSource::clearCache()")
        // Only the in-memory map is emptied, and stored rows remain.
        channelMap.clear()
    }

    override fun getChannelByUrl(channelUrl: String): BaseChannel? {
        return channelMap[channelUrl]
    }

    override fun hasChannel(channelUrl: String): Boolean {
        // An empty URL returns false without a map lookup.
        return channelUrl.isNotEmpty() && channelMap.containsKey(channelUrl)
    }

    override fun getChannelsByUrls(channelUrls: List<String>): List<GroupChannel> {
        val channels = mutableListOf<BaseChannel?>()
        for (url in channelUrls) {
            channels.add(channelMap[url])
        }
        // Missing URLs add null, and both nulls and non-group channels are dropped here, so the
        // result keeps input order but may be shorter; three URLs with one unknown yield at most
        // two channels.
        return channels.filterIsInstance<GroupChannel>()
    }

    override fun deleteGroupChannels(groupChannelUrls: List<String>) {
        Logger.dev(">> ChannelDataSource::resetMessageChunk(). channels size: ${groupChannelUrls.size}")
        // URLs not present in the map are skipped by mapNotNull.
        val groupChannels = groupChannelUrls.mapNotNull { channelMap[it] }.filterIsInstance<GroupChannel>()
        for (channel in groupChannels) {
            channel.messageChunk = null
        }
        for (channel in groupChannels) {
            broadcaster.notifyListeners { it.onChannelChanged(channel) }
        }
        // Puts the same objects back into the map and persists them with their chunks now null.
        containsChannels(groupChannels)
    }

    override fun getChannelByOrder(order: ChannelOrder): GroupChannel? {
        return dao?.getLatestChannel(order)
    }

    private fun updateChannelsInDao(dao: ChannelDao, channels: List<GroupChannel>): Boolean {
        return dao.upsertAll(channels)
    }

    private fun clearDao(dao: ChannelDao): Boolean {
        dao.clear()
        return true
    }

    private fun deleteChannelsInDao(dao: ChannelDao, channelUrls: List<String>): Int {
        return dao.deleteAll(channelUrls)
    }

    fun putChannelInMemory(channel: BaseChannel) {
        Logger.dev("channel: ${channel.url}")
        channelMap.put(channel.url, channel)
    }

    override fun getAllChannels(): MutableList<GroupChannel> {
        // Builds a new list each call, so changes to the returned list do not touch the map.
        return channelMap.entries.map { it.value }.filterIsInstance<GroupChannel>().toMutableList()
    }

    private fun removeChannelFromMemory(channelUrl: String): BaseChannel? {
        val channel = channelMap.remove(channelUrl)
        if (channel is GroupChannel) {
            channel.messageChunk = null
        }
        return channel
    }

    private fun insertChannelsInDao(dao: ChannelDao, channels: List<GroupChannel>): Boolean {
        return dao.upsertAll(channels)
    }

    fun resetAllMessageChunk() {
        Logger.dev(">> ChannelDataSource::resetAllMessageChunk()")
        val channels = channelMap.entries.map { it.value }.filterIsInstance<GroupChannel>()
        // Every chunk is cleared before the first listener runs, so a listener that inspects
        // another channel already sees it reset.
        for (channel in channels) {
            channel.messageChunk = null
        }
        for (channel in channels) {
            broadcaster.notifyListeners { it.onChannelChanged(channel) }
        }
        containsChannels(channels)
    }
}
