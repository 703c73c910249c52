/*
 * Keeps a query-filtered set of group channels in step with paged loads, changelogs and live
 * channel events, and reports each change to a listener on the main thread. loadMore2 hands paging
 * to a background executor, which fetches pages from the repository, merges them into the set,
 * advances the changelog base timestamp and asks for changelogs when no token is held. Changelogs
 * and live events both go through upsertChannels, which sorts each channel into add, update or
 * delete against the oldest loaded channel. notifyCacheResults then fires the matching callbacks.
 * The set is guarded by synchronizing on itself, and getChannels returns a sorted copy.
 */
package app.collection

import channel.GroupChannel
import chat.logger.Logger
import chat.member.state.ChannelOrder
import chat.member.state.GroupChannelListQuery
import app.listener.ChangeLogHandler
import app.listener.ChannelCacheListener
import app.listener.ChannelListCallback
import app.db2.LocalCachePreferences
import app.broadcast.ChannelRepository
import app.chat2.ChatConfig
import app.common.util.ChangeLogTs
import app.common.util.ClientUtils
import app.common.util.TaskExecutor
import database.ExpiringItem
import com.sendbird.android.exception.SendbirdException as ChatException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.JvmStatic

/**
 * The init block marks the collection INITIALIZED and calls register() before any load. Once the
 * collection is no longer initialized, it returns empty results and rejects loads with error code
 * 800600.
 */
class GroupChannelCollection internal constructor(
    context: ChatConfig,
    private val query: GroupChannelListQuery
) : BaseCollection(context) {

    /**
     * Assigned through setHandler, which ignores new values after disposal; notifyCacheResults
     * sends nothing while this is null.
     */
    private var handler: ChannelCacheListener? = null
    private val changeLogLoader = ChannelRepository(context, query)

    private val executor = TaskExecutor.create()
    /**
     * Starts true so the first load fetches a page; each page result overwrites it, and dispose2
     * sets it false.
     */
    private val hasMore = AtomicBoolean(true)
    /**
     * Changelog token: empty before any changelog arrives, null after the ExpiringItem expires,
     * otherwise the last token received; loadMoreInBackground requests changelogs while it is null
     * or empty.
     */
    val token = AtomicReference<String?>("")
    /**
     * Given to the changelog loader through getExpiresAt; updateBaseTimestamp sets it from loaded
     * pages or from the stored preference.
     */
    private val changelogBaseTs = ChangeLogTs(0L)
    /**
     * Unordered; each mutation synchronizes on the set itself, and ordering is applied only when
     * it is read through comparator.
     */
    private val channels = HashSet<GroupChannel>()
    /**
     * Set when a page came back empty while more pages remain; checkChanges consumes it so the
     * retry happens once.
     */
    private val needMore = AtomicBoolean()

    companion object {
        // Takes both the order and its channelSortOrder from the same ChannelOrder, so one query
        // setting drives the whole comparison.
        private fun compareByOrder(order: ChannelOrder, a: GroupChannel, b: GroupChannel): Int {
            return GroupChannel.compare(a, b, order, order.channelSortOrder)
        }

        @JvmStatic
        fun comparatorFor(order: ChannelOrder): Comparator<GroupChannel> {
            return Comparator { a, b -> compareByOrder(order, a, b) }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block runs before comparator below is
     * assigned.
     */
    init {
        setLifecycle(CollectionLifecycle.INITIALIZED)
        register()
    }

    private val comparator: Comparator<GroupChannel> = comparatorFor(query.order)

    /**
     * Copies the set under its lock and sorts the copy outside it, so callers get an ordered
     * snapshot that later changes don't touch.
     */
    fun getChannels(): List<GroupChannel> = if (!isInitialized)
        emptyList()
    else
        synchronized(channels) { channels.toList() }.sortedWith(comparator)

    /**
     * Reports false on an uninitialized collection whatever the flag holds.
     */
    fun hasMore() = if (!isInitialized) false else hasMore.get()

    /**
     * Either queues loadMoreInBackground on the executor or answers at once on the main thread.
     * When not initialized, it answers with a ChatException carrying code 800600; otherwise it
     * returns an empty list because no pages remain.
     */
    fun loadMore2(handler: ChannelListCallback) {
        Logger.dev(">> GroupChannelCollection::loadMore()")
        if (hasMore() && isInitialized) {
            executor.submit {
                loadMoreInBackground(handler)
            }
        } else {
            ClientUtils.runOnMain(handler) {
                if (!isInitialized) {
                    it.onChannelsReceived(
                        null, ChatException(
                            "Collection has been disposed.",
                            800600
                        )
                    )
                } else {
                    it.onChannelsReceived(emptyList(), null)
                }
            }
        }
    }

    /**
     * Fetches channel changelogs and applies them to the collection.
     */
    fun requestChangeLogs() {
        Logger.dev("++ GroupChannelCollection::requestChangeLogs()")

        // Takes a snapshot under the lock so that sorting and the fetch request run without
        // holding it.
        val currentChannels = synchronized(channels) { channels.toList() }
        if (currentChannels.isNotEmpty()) {
            context.channelCacheManager.requestFetch(currentChannels.sortedWith(comparator))
        }

        // The ExpiringItem exposes the token as its key and the base timestamp as its expiry;
        // expire() nulls the token, so the next finished load requests changelogs again.
        changeLogLoader.requestChangeLogs3(
            object : ExpiringItem {
                override fun getKey() = token.get()
                override fun getExpiresAt(): Long {
                    val ts = changelogBaseTs.get()
                    Logger.dev(">> GroupChannelCollection::getDefaultTimestamp() ts=${ts}")
                    return ts
                }

                override fun expire() {
                    token.set(null)
                }
            },
            object : ChangeLogHandler {
                override fun onChangeLogReceived(
                    updatedChannels: List<GroupChannel>,
                    deletedChannelUrls: List<String>,
                    token: String?,
                    hasMore: Boolean
                ) {
                    Logger.dev("++ updatedChannels size=${updatedChannels.size}, deletedChannelUrls size=${deletedChannelUrls.size}, token=${token}, hasMore=${hasMore}")
                    // The callback parameter token shadows the field, so the outer instance is
                    // named explicitly.
                    this@GroupChannelCollection.token.set(token)
                    // Updated channels get the same add/update/delete triage as live events.
                    // Deleted URLs are removed directly and merged into the delete list, so one
                    // notifyCacheResults call reports all three kinds.
                    val cacheApplyResults =
                        upsertChannels(CollectionEventSource.CHANNEL_CHANGELOG, updatedChannels)
                    val deletedMessages = deleteChannels(deletedChannelUrls)
                    cacheApplyResults.addDeletedChannels(deletedMessages)
                    notifyCacheResults(cacheApplyResults)
                }
            }
        )
    }

    /**
     * Ignored with a warning once the collection is disposed.
     */
    fun setHandler(value: ChannelCacheListener?) {
        if (isDisposed) {
            Logger.warn(
                "GroupChannelCollectionHandler is not set because collection has been disposed"
            )
            return
        }
        handler = value
    }

    /**
     * Runs the whole teardown under lock. It calls cancelAll(true) and shutdown on the executor,
     * disposes the changelog loader and clears hasMore.
     */
    override fun dispose2() {
        synchronized(lock) {
            Logger.infof(">> GroupChannelCollection::dispose()")
            super.dispose2()
            executor.cancelAll(true)
            executor.shutdown()
            changeLogLoader.dispose3()
            hasMore.set(false)
            setHandler(null)
        }
    }

    /**
     * Reports the URL as deleted only if the channel was actually in the set, so channels this
     * collection never loaded produce no callback.
     */
    override fun onCurrentUserLeft(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel
    ) {
        Logger.infof(">> GroupChannelCollection::onChannelDeleted() source : $collectionEventSource")
        if (removeChannels(listOf(channel))) {
            notifyDeleted(
                GroupChannelContext(collectionEventSource),
                listOf(channel.url)
            )
            onReset()
        }
    }

    /**
     * Looks the URL up under the lock and, when found, reuses the current-user-left path so that
     * removal and notification happen once; unknown URLs are ignored.
     */
    override fun onChannelDeleted2(
        collectionEventSource: CollectionEventSource,
        channelUrl: String
    ) {
        synchronized(channels) {
            channels.find { it.url == channelUrl }
        }?.let { channel: GroupChannel ->
            onCurrentUserLeft(collectionEventSource, channel)
        }
    }

    /**
     * A single changed channel may be added, updated, removed or ignored, depending on the query
     * and the loaded range.
     */
    override fun onChannelEvent(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel
    ) {
        Logger.infof(">> GroupChannelCollection::onChannelUpdated() source : $collectionEventSource")
        val cacheApplyResults = upsertChannels(collectionEventSource, listOf(channel))
        notifyCacheResults(cacheApplyResults)
    }

    override fun onMemberCountChanged(
        collectionEventSource: CollectionEventSource,
        channels: List<GroupChannel>
    ) {
        Logger.infof(">> GroupChannelCollection::onChannelsUpdated() source : $collectionEventSource")
        val cacheApplyResults = upsertChannels(collectionEventSource, channels)
        notifyCacheResults(cacheApplyResults)
    }

    override fun onDisconnected() {
        checkChanges()
    }

    // Loads the pending page if a previous load came back empty, then requests changelogs.
    private fun checkChanges() {
        Logger.dev("++ GroupChannelCollection::checkChanges(). needMore: ${needMore.get()}")
        // getAndSet clears the flag before loading, so a second call made before the load ends
        // won't queue another retry.
        if (needMore.getAndSet(false)) {
            // Results of this retry are reported as CHANNEL_CHANGELOG loads, and a failed load
            // (null list) is dropped.
            loadMore2 { channels, _ ->
                if (channels != null) {
                    handler?.onChannelsLoaded(
                        GroupChannelContext(CollectionEventSource.CHANNEL_CHANGELOG),
                        channels
                    )
                }
            }
        }
        // Runs right after the retry is queued, not after it finishes.
        requestChangeLogs()
    }

    /**
     * removeAll before addAll swaps in the new objects, because HashSet.addAll keeps an existing
     * equal element rather than replacing it.
     */
    private fun addChannels(channels: List<GroupChannel>) {
        Logger.dev("adding channels: ${channels.size}")
        if (channels.isEmpty()) {
            return
        }
        synchronized(this.channels) {
            this.channels.removeAll(channels)
            this.channels.addAll(channels)
        }
        context.channelCacheManager.requestFetch(channels)
    }

    /**
     * The last channel in comparator order marks the loaded boundary that isWithinRange tests
     * against; null when the set is empty.
     */
    private fun getOldestChannel(): GroupChannel? {
        return synchronized(channels) { channels.sortedWith(comparator) }.lastOrNull().apply {
            Logger.dev("oldest channel: ${this?.url}")
        }
    }

    /**
     * Loops page by page on the executor. Every page is merged into the set, but only channels not
     * already present count as results. The loop continues while pages remain, nothing new has
     * been found and message caching is enabled. The finally block always posts the callback on
     * the main thread, carrying either the error or the new channels.
     */
    private fun loadMoreInBackground(handler: ChannelListCallback) {
        var groupChannels = mutableListOf<GroupChannel>()
        var exception: ChatException? = null
        try {
            ensureInitialized()
            if (hasMore.get()) {
                Logger.dev(">> GroupChannelCollection::loadMore() hasMore=${hasMore.get()}")
                do {
                    // The offset is the current set size, so paging continues after what is
                    // already loaded; result.first becomes hasMore and result.second is the page.
                    val result = changeLogLoader.load2(channels.size)
                    hasMore.set(result.first)
                    val channels = result.second
                    val filteredChannels = ArrayList<GroupChannel>()
                    // Example: a page of 20 channels where 5 are already loaded merges all 20 into
                    // the set but reports only the other 15.
                    for (channel in channels) {
                        if (!this.channels.contains(channel)) {
                            filteredChannels.add(channel)
                        }
                    }
                    groupChannels.addAll(filteredChannels)
                    // Runs even for an empty page, in which case the stored base timestamp is
                    // read.
                    updateBaseTimestamp(channels)
                    if (channels.isNotEmpty()) {
                        addChannels(channels)
                    }
                    Logger.dev("++ load next result hasMore=${hasMore}, result size=${channels.size}, filteredSize=${groupChannels.size}, limit=${query.limit}")
                    // Example: hasMore true together with an empty page sets needMore, so the next
                    // checkChanges retries the load.
                    needMore.set(hasMore.get() && channels.isEmpty())
                } while (hasMore.get() && groupChannels.isEmpty() && context.isMessageCacheEnabled())
                if (token.get().isNullOrEmpty()) {
                    requestChangeLogs()
                }
            }
        } catch (e: ChatException) {
            exception = e
        } catch (e: Exception) {
            // Other exceptions are wrapped so the callback always receives one error type.
            exception = ChatException(e)
        } finally {
            // A local val can be smart-cast inside the lambda; the captured var could not.
            val element = exception // smart cast
            ClientUtils.runOnMain(handler) {
                if (element != null) {
                    it.onChannelsReceived(null, element)
                } else {
                    it.onChannelsReceived(groupChannels, null)
                    onReset()
                }
            }
        }
    }

    /**
     * Acts only if at least one given channel is already present; in that case all given channels
     * end up in the set, and if none is present nothing is added.
     */
    private fun updateChannels(channels: List<GroupChannel>) {
        Logger.dev("updating channels: ${channels.size}")
        if (channels.isEmpty()) {
            return
        }
        synchronized(this.channels) {
            if (this.channels.removeAll(channels)) {
                this.channels.addAll(channels)
            }
        }
    }

    /**
     * Cancels cache syncs for every given channel, loaded or not, then reports whether anything
     * was removed. Empty input returns false without touching the cache manager.
     */
    private fun removeChannels(channels: List<GroupChannel>): Boolean {
        Logger.dev("deleting channels: ${channels.size}")
        if (channels.isEmpty()) {
            return false
        }
        for (channel in channels) {
            context.channelCacheManager.cancelSync(channel.url)
        }
        synchronized(this.channels) {
            return this.channels.removeAll(channels.toSet())
        }
    }

    /**
     * Matches loaded channels by URL under the lock and returns the removed objects so they can be
     * reported; URLs with no loaded channel are left out of the result.
     */
    private fun deleteChannels(channelUrls: List<String>): List<GroupChannel> {
        Logger.dev("deleting channels: ${channelUrls.size}")
        if (channelUrls.isEmpty()) {
            return emptyList()
        }
        context.channelCacheManager.cancelSyncs(channelUrls)
        synchronized(this.channels) {
            val copy = this.channels.filter { channelUrls.contains(it.url) }
            if (copy.isNotEmpty()) {
                this.channels.removeAll(copy.toSet())
                return copy
            }
        }
        return emptyList()
    }

    /**
     * Takes the boundary once, before grouping, so every channel in the batch is judged against
     * the same oldest channel. Channels marked NONE are left out of the result.
     */
    private fun upsertChannels(
        collectionEventSource: CollectionEventSource,
        channels: List<GroupChannel>
    ): ChannelChangeSet {
        Logger.dev("source: $collectionEventSource, channels: ${channels.size}")
        val baseChannel: GroupChannel? = getOldestChannel()
        val grouped = channels.groupByTo(mutableMapOf()) {
            calculateUpdateAction(it, baseChannel)
        }

        val add = grouped[ChangeType.ADD].orEmpty()
        val update = grouped[ChangeType.UPDATE].orEmpty()
        val delete = grouped[ChangeType.DELETE].orEmpty()

        addChannels(add)
        updateChannels(update)
        removeChannels(delete)
        return ChannelChangeSet(collectionEventSource, add, update, delete)
    }

    private fun GroupChannel.compareChannels(channel: GroupChannel): Int {
        return GroupChannel.compare(this, channel, query.order, query.order.channelSortOrder)
    }

    /**
     * Before anything is loaded there is no boundary to compare with, so any channel matching the
     * query is added.
     */
    private fun calculateUpdateAction(
        channel: GroupChannel,
        baseChannel: GroupChannel?
    ): ChangeType {
        Logger.dev("++ calculateUpdateAction(). channel: ${channel.url}, baseChannel: ${baseChannel?.url}")
        val belongsTo = query.matchesChannel(channel)
        return if (channels.isEmpty() || baseChannel == null) {
            if (belongsTo) ChangeType.ADD else ChangeType.NONE
        } else {
            val contains = channels.contains(channel)
            Logger.dev("++ contains = ${contains}, belongsTo = ${belongsTo}")
            if (belongsTo && isWithinRange(channel, baseChannel)) {
                // CASE: Update channel inside of current collection boundary
                if (contains) ChangeType.UPDATE else ChangeType.ADD
            } else {
                // CASE: Channel no longer matches the query or lies outside the collection boundary
                if (contains) ChangeType.DELETE else ChangeType.NONE
            }
        }
    }

    /**
     * A channel counts as in range when there is no boundary, when every page is loaded, or when
     * it sorts at or before the oldest loaded channel. Example: with pages pending and a
     * comparison result of 1, the channel is out of range, so an unloaded channel is ignored and a
     * loaded one is removed.
     */
    private fun isWithinRange(channel: GroupChannel, baseChannel: GroupChannel?): Boolean {
        Logger.dev(
            """
            baseChannel=$baseChannel,
            hasMore=${hasMore()},
            compareTo=${GroupChannel.compare(channel, baseChannel, query.order, query.order.channelSortOrder)},
            order=${query.order}"
            """
        )
        return baseChannel == null ||
                !hasMore() ||
                channel.compareChannels(baseChannel) <= 0
    }

    /**
     * Uses the page's first channel. Under LATEST_LAST_MESSAGE order it takes that channel's last
     * message createdAt; otherwise, or when there is no last message, it takes the channel's own
     * createdAt. An empty page uses the stored KEY_CHANGELOG_BASE_TS value instead, skipping null
     * or zero.
     */
    private fun updateBaseTimestamp(channels: List<GroupChannel>) {
        if (channels.isNotEmpty()) {
            val oldestChannel = channels[0]
            if (query.order == ChannelOrder.LATEST_LAST_MESSAGE) {
                val lastMessage = oldestChannel.lastMessage
                if (lastMessage != null) {
                    Logger.dev("===== last message=${lastMessage.message}, createdAt=${lastMessage.createdAt}")
                    changelogBaseTs.update(lastMessage.createdAt)
                    return
                }
            }
            changelogBaseTs.update(oldestChannel.createdAt)
        } else {
            val cachedTs = LocalCachePreferences.getLong("KEY_CHANGELOG_BASE_TS")
            Logger.dev("changelogBaseTs=%s", cachedTs)
            if (cachedTs != null && cachedTs != 0L) {
                changelogBaseTs.update(cachedTs)
            }
        }
    }

    /**
     * Posts a separate main-thread callback for each non-empty list of added, updated and deleted
     * channels.
     */
    private fun notifyCacheResults(cacheApplyResults: ChannelChangeSet) {
        if (!isInitialized) {
            return
        }
        if (handler != null) {
            if (cacheApplyResults.addedChannels.isNotEmpty()) {
                Logger.infof("notify added[${cacheApplyResults.sourceInfo.source}]: ${cacheApplyResults.addedChannels.size}")
                ClientUtils.runOnMain(handler) {
                    it.onChannelsLoaded(
                        cacheApplyResults.sourceInfo,
                        cacheApplyResults.addedChannels
                    )
                }
            }
            if (cacheApplyResults.updatedChannels.isNotEmpty()) {
                Logger.infof("notify updated[${cacheApplyResults.sourceInfo.source}]: ${cacheApplyResults.updatedChannels.size}")
                ClientUtils.runOnMain(handler) {
                    it.onChannelsUpdated(
                        cacheApplyResults.sourceInfo,
                        cacheApplyResults.updatedChannels
                    )
                }
            }
            if (cacheApplyResults.deletedChannels.isNotEmpty()) {
                Logger.infof("notify deleted[${cacheApplyResults.sourceInfo.source}]: ${cacheApplyResults.deletedChannels.size}")
                notifyDeleted(
                    cacheApplyResults.sourceInfo,
                    cacheApplyResults.deletedChannels.map { it.url })
            }
            if (cacheApplyResults.hasChanges()) {
                onReset()
            }
        }
    }

    /**
     * Checks isInitialized itself because onCurrentUserLeft calls it directly rather than through
     * notifyCacheResults.
     */
    private fun notifyDeleted(context: GroupChannelContext, deletedChannelUrls: List<String>) {
        if (!isInitialized) {
            return
        }
        ClientUtils.runOnMain(handler) {
            it.onChannelsDeleted(context, deletedChannelUrls)
        }
    }

    private fun onReset() {
    }
}
