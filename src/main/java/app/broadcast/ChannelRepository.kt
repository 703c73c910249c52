/*
 * Loads pages of group channels for one list query, either through the query's own API paging or
 * from the shared channel cache reached via the config. In cache mode load2 polls loadFromCache2,
 * which collects matching cached channels, sorts them and cuts a page from the offset. The
 * constructor registers the query with the cache manager, and change-log work goes to one fetcher
 * built from the same query.
 */
package app.broadcast

import app.channel.query.GroupChannelChangeLogsParams
import app.chat2.ChatConfig
import app.listener.ChangeLogHandler
import channel.GroupChannel
import chat.logger.Logger
import chat.member.state.GroupChannelListQuery
import database.ExpiringItem

/**
 * A repository for cached GroupChannels and Queries.
 * Provides acccess to all channels and some common features for sdk and caching.
 *
 * If `isLocalCacheEnabled` option is false, the query always returns results from api.
 */
internal class ChannelRepository(
    private val context: ChatConfig,
    private val query: GroupChannelListQuery,
) {
    /**
     * One fetcher per repository, created from the query at construction and shared by
     * requestChangeLogs3 and dispose3.
     */
    private val syncManager: ChangeLogFetcher = ChangeLogFetcher(
        GroupChannelChangeLogsParams.from(query)
    )

    init {
        // Runs before any load, so the cache manager already knows this query when load2 first
        // reads it.
        context.channelCacheManager.saveQuery(query)
    }

    /**
     * Returns (hasMore, page). The API branch ignores offset and takes the query's next page; the
     * cache branch reports hasMore as true whenever isMessageCacheEnabled was false on the last
     * pass.
     */
    fun load2(offset: Int): Pair<Boolean, List<GroupChannel>> {
        return if (!context.isLocalCacheEnabled) {
            Logger.dev(">> ChannelRepository::load() from API")
            val apiChannels = query.nextBlocking()
            context.channelCacheManager.upsertChannels(apiChannels, true)
            // hasNext is read after nextBlocking, so it describes the page just fetched.
            query.hasNext to apiChannels
        } else {
            Logger.dev(">> ChannelRepository::load() from cache")
            var count = 1
            var hasMore: Boolean
            var channels: List<GroupChannel>
            var networkConnected: Boolean

            var shouldLoadNext: Boolean
            do {
                val complete = context.channelCacheManager.isSyncCompleted()
                val result = loadFromCache2(initialOffset = offset, isSyncCompleted = complete)
                hasMore = result.first
                channels = result.second
                networkConnected = context.isMessageCacheEnabled
                // Retry only while sync is running, the page is short of query.limit and
                // isMessageCacheEnabled holds; e.g. limit 20, 12 matches, sync running: wait and
                // retry. There is no retry cap, so the loop ends only when one condition fails.
                shouldLoadNext = !complete &&
                        channels.size < query.limit &&
                        networkConnected

                count++
                Logger.dev(
                    "++ loop count=$count, hasMore=$hasMore, channelsSize=${channels.size}" +
                            ", isSyncCompleted=$complete" +
                            ", networkConnected=${context.isMessageCacheEnabled}" +
                            ", shouldLoadNext=$shouldLoadNext"
                )
                // Give the background sync time to fill the cache before retrying.
                if (shouldLoadNext) {
                    Thread.sleep(500)
                }
            } while (shouldLoadNext)

            (if (networkConnected) hasMore else true) to channels
        }
    }

    /**
     * Builds one page from the cache; hasMore is false only when sync is complete and fewer than
     * query.limit channels matched.
     */
    private fun loadFromCache2(
        initialOffset: Int,
        isSyncCompleted: Boolean
    ): Pair<Boolean, List<GroupChannel>> {
        Logger.dev(">> ChannelRepository::loadFromCache()" +
                " initialOffset: $initialOffset, syncCompleted: $isSyncCompleted")

        val channels = mutableListOf<GroupChannel>()

        // After sync completes every cached channel is a candidate; before that only channels
        // whose keys the cache reports as synced for this order.
        if (isSyncCompleted) {
            context.channelCacheManager.getAllChannels().forEach { channel ->
                if (query.matchesChannel(channel)) {
                    channels.add(channel)
                }
            }
        } else {
            val syncedChannels =
                context.channelCacheManager.getSyncedChannelKeys(query.order)
            Logger.dev(">> syncedChannels : $syncedChannels")
            context.channelCacheManager
                .getChannelsByUrls(syncedChannels.toList())
                .forEach { channel ->
                    if (query.matchesChannel(channel)) {
                        channels.add(channel)
                    }
                }
        }

        // Offsets index into this ordering, so the same offset names the same position only while
        // order and cached data stay unchanged.
        val sorted = channels
            .sortedWith { lhs, rhs -> compareChannels(lhs, rhs) }

        Logger.dev("++ syncedChannels size: ${sorted.size}")

        // An offset past the end yields an empty page, with more only while sync is incomplete.
        // An offset equal to size falls through to an empty subList.
        if (initialOffset > sorted.size) return !isSyncCompleted to emptyList()

        val limit = query.limit

        var currentOffset = initialOffset

        var currentMatchingChannelsSize = 0

        val matchedChannelsInRange = mutableListOf<GroupChannel>()
        Logger.dev("++ current offset=$currentOffset, limit=$limit")

        // Walks from initialOffset and stops after limit matches; e.g. 30 sorted channels that all
        // match, offset 10, limit 20 returns positions 10 to 29.
        for (item in sorted.subList(initialOffset, sorted.size)) {
            if (query.matchesChannel(item)) {
                matchedChannelsInRange.add(item)
                currentMatchingChannelsSize++
            } else {
                val lastMessage = item.lastMessage
                Logger.dev("__ skip lastMessage=" + (lastMessage?.message ?: "last message is null"))
            }

            currentOffset++
            if (currentMatchingChannelsSize >= limit) {
                break
            }
        }

        // A full page always reports more, even if nothing follows; a short page reports more only
        // while sync is incomplete.
        val hasMore = if (matchedChannelsInRange.size < limit) {
            if (isSyncCompleted) {
                false
            } else {
                true
            }
        } else {
            true
        }

        Logger.dev(
            "++ offset=$currentOffset, results.size=${matchedChannelsInRange.size}" +
                ", isSyncCompleted=$isSyncCompleted, hasMore=$hasMore"
        )

        return hasMore to matchedChannelsInRange
    }

    /**
     * Direction comes from query.order.channelSortOrder, so DESC reverses the comparison for every
     * order type.
     */
    private fun compareChannels(lhs: GroupChannel, rhs: GroupChannel): Int {
        return GroupChannel.compare(lhs, rhs,
            query.order, query.order.channelSortOrder)
    }

    fun requestChangeLogs3(
        dataSource: ExpiringItem,
        handler: ChangeLogHandler
    ) {
        Logger.dev(">> ChannelRepository::requestChangeLogs()")
        syncManager.fetchAsync(dataSource, handler)
    }

    /**
     * Only disposes the fetcher; the query registered in init is not removed here.
     */
    fun dispose3() {
        Logger.dev(">> ChannelRepository::dispose()")
        syncManager.dispose()
    }
}
