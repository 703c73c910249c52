/*
 * Keeps a per-order record of synced channel URLs and tokens in LocalCachePreferences, filling it
 * by paging a GroupChannelListQuery on a background thread and by following channel change logs.
 * saveQuery registers one sync query per ChannelOrder and then calls clearCache, which starts the
 * actual work. Paging stores each page's URLs and then its next page token, so a later run resumes
 * where the last one stopped. Finishing any one order sets a single completion flag and moves that
 * order's change-log token to a shared key. From then on, only change logs are followed, using the
 * shared token. stop clears in-memory state only.
 */
package app.broadcast

import app.channel.query.ChannelListParams
import app.channel.query.GroupChannelChangeLogsParams
import app.chat2.ChatConfig
import app.common.util.ListUtils
import app.db2.ChannelDataSource
import app.db2.LocalCachePreferences
import app.listener.ChangeLogHandler
import channel.GroupChannel
import chat.logger.Logger
import chat.member.state.ChannelOrder
import chat.member.state.GroupChannelListQuery
import database.ExpiringItem
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Keeps the local channel cache in sync with the server for every registered channel order,
 * by paging through the channel list and then following the channel change logs.
 */
internal class ChannelSyncManager(
    private val context: ChatConfig,
    private val channelDataSource: ChannelDataSource,
) : ChannelCacheStore {
    companion object {
        /**
         * Shared by every instance; while true, clearCache starts nothing.
         */
        private var syncBlocked = false
    }

    /**
     * Told of each received page, completion or failure of a paging run; calls are skipped while
     * null.
     */
    private var syncCallback: SyncCallback? = null
    /**
     * Receives every change-log result and change-log error; assignable only inside this class.
     */
    var updateListener: ChannelUpdateListener? = null
        private set
    /**
     * Lower bound on the sync page size: createSyncQuery turns a query limit of 20 into 40, while
     * 100 stays 100.
     */
    private var defaultLimit = 40

    /**
     * At most one sync query per order, created by saveQuery and kept until stop.
     */
    private val queries = ConcurrentHashMap<ChannelOrder, GroupChannelListQuery>()
    /**
     * Synced URLs per order; applySyncChanges ignores any order that has no entry here.
     */
    val syncedChannelUrls: MutableMap<ChannelOrder, MutableSet<String>> = ConcurrentHashMap()
    /**
     * Paging executors started by clearCache, kept so stop can call shutdownNow on them.
     */
    private val executors = mutableListOf<ExecutorService>()

    interface SyncCallback {
        fun onError(exception: Exception)

        fun onChannelsReceived(channels: List<GroupChannel>)

        fun onComplete()
    }

    interface ChannelUpdateListener {
        fun onError(exception: Exception)

        fun onChannelsUpdated(
            updatedChannels: List<GroupChannel>,
            deletedChannelUrls: List<String>,
            hasMore: Boolean,
        )
    }

    init {
        // Restores sets saved by earlier runs before any query is registered, so saveQuery keeps
        // them instead of installing an empty set.
        loadSyncedUrls()
    }

    /**
     * Paging token per order; createSyncQuery reads it back so a new sync query starts from the
     * last stored page.
     */
    private fun saveSyncToken(
        order: ChannelOrder,
        token: String,
    ) {
        LocalCachePreferences.putString(order.getSyncedTokenKey(), token)
    }

    /**
     * Sets the shared completion flag and copies this order's change-log token to the shared key,
     * so later change-log requests continue from it. Records the order for
     * getFastestCompletedOrder and the current user-cache timestamp, and removes the three
     * persisted URL lists (the in-memory sets stay).
     */
    private fun markSyncCompleted(order: ChannelOrder) {
        Logger.dev(">> ChannelSyncManager::setSyncCompleted() order=$order")
        LocalCachePreferences.apply {
            putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true)
            getOrderSyncToken(order)?.run { putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", this) }
            putInt("KEY_FASTEST_COMPLETED_ORDER", order.numValue)
            putLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS", context.userCache.timestamp)

            remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
            remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
            remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        }
    }

    /**
     * Synchronized because both the paging thread and change-log callbacks call it. Returns
     * without change for an order with no set, e.g. after stop cleared the map; null deletions are
     * logged as -1.
     */
    @Synchronized
    private fun applySyncChanges(
        order: ChannelOrder,
        upsertedChannelList: List<GroupChannel>,
        deletedChannelUrlList: List<String>?,
    ) {
        Logger.dev("order : $order, added : ${upsertedChannelList.size}, deleted : ${deletedChannelUrlList?.size ?: -1}")
        val syncedUrls = syncedChannelUrls[order] ?: return
        syncedUrls.addAll(upsertedChannelList.map { it.url })
        if (!deletedChannelUrlList.isNullOrEmpty()) {
            syncedUrls.removeAll(deletedChannelUrlList)
        }

        // Rewrites the whole set each time, under the key loadSyncedUrls reads on construction.
        LocalCachePreferences.putString(order.getSyncedUrlsKey(), ListUtils.joinNonNull(syncedUrls))
    }

    /**
     * Start time for change logs when no stored timestamp applies: cacheTtl when the cache holds
     * no channel for the order. Otherwise the channel's creation time (CHRONOLOGICAL) or its last
     * message time, falling back to creation time (LATEST_LAST_MESSAGE). Other orders also use
     * cacheTtl, except that Long.MAX_VALUE is replaced by the current time.
     */
    private fun computeDefaultTimestamp(order: ChannelOrder): Long {
        val base = channelDataSource.getChannelByOrder(order)
        if (base == null) {
            Logger.dev("__ changeLogs default timestamp(changelogBaseTs)=${context.cacheTtl}")
            return context.cacheTtl
        }

        val ts =
            when (order) {
                ChannelOrder.CHRONOLOGICAL -> base.createdAt
                ChannelOrder.LATEST_LAST_MESSAGE -> base.lastMessage?.createdAt ?: base.createdAt
                else -> if (context.cacheTtl == Long.MAX_VALUE) System.currentTimeMillis() else context.cacheTtl
            }
        Logger.dev("__ changeLogs default timestamp=$ts")
        return ts
    }

    /**
     * Null when no completed order has been stored yet.
     */
    private fun getFastestCompletedOrder(): ChannelOrder? {
        return LocalCachePreferences.getInt("KEY_FASTEST_COMPLETED_ORDER")?.let { order ->
            ChannelOrder.fromNumValue(order)
        }
    }

    /**
     * Per-order change-log token, used until sync completes.
     */
    private fun getOrderSyncToken(order: ChannelOrder): String? {
        return order.getChangeLogsTokenKey().let { key -> LocalCachePreferences.getString(key) }
    }

    /**
     * Shared change-log token, used once sync is complete.
     */
    private fun getLastSyncToken(): String? {
        return LocalCachePreferences.getString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
    }

    /**
     * Paging token written by saveSyncToken.
     */
    private fun getSyncedToken(order: ChannelOrder): String? {
        return order.getSyncedTokenKey().let { key -> LocalCachePreferences.getString(key) }
    }

    /**
     * Timestamp written by markSyncCompleted.
     */
    private fun getLastSyncTimestamp(): Long? {
        return LocalCachePreferences.getLong("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS")
    }

    /**
     * Splits each stored comma-joined list into a set for its order. A missing or empty string
     * leaves that order without an entry, so saveQuery later gives it an empty set.
     */
    private fun loadSyncedUrls() {
        LocalCachePreferences.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")?.takeIf { it.isNotEmpty() }?.let {
            val lastMessageSyncedUrls = it.split(",")
            Logger.dev("last message : ${lastMessageSyncedUrls.joinToString(prefix = "[", postfix = "]")}")
            syncedChannelUrls[ChannelOrder.LATEST_LAST_MESSAGE] = lastMessageSyncedUrls.toHashSet()
        }

        LocalCachePreferences.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")?.takeIf { it.isNotEmpty() }?.let {
            val chronologicalSyncedUrls = it.split(",")
            Logger.dev("chronological : ${chronologicalSyncedUrls.joinToString(prefix = "[", postfix = "]")}")
            syncedChannelUrls[ChannelOrder.CHRONOLOGICAL] = chronologicalSyncedUrls.toHashSet()
        }

        LocalCachePreferences.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")?.takeIf { it.isNotEmpty() }?.let {
            val alphabeticalSyncedUrls = it.split(",")
            Logger.dev("alpha: ${alphabeticalSyncedUrls.joinToString(prefix = "[", postfix = "]")}")
            syncedChannelUrls[ChannelOrder.CHANNEL_NAME_ALPHABETICAL] = alphabeticalSyncedUrls.toHashSet()
        }
    }

    /**
     * Fetches change logs for the order with an ExpiringItem that supplies token and start time,
     * and a handler that forwards results and stores the next token. isSyncCompleted is checked at
     * each access, so once any paging run completes, reads and writes move to the shared token.
     */
    private fun requestChangeLogs4(order: ChannelOrder) {
        Logger.dev(">> ChannelSyncManager::requestChangeLogs()")
        ChangeLogFetcher(GroupChannelChangeLogsParams(includeEmpty = true)).fetchAsync(
            object : ExpiringItem {
                override val key: String
                    get() {
                        // Before completion each order follows its own token; afterwards every
                        // order shares the one copied by markSyncCompleted.
                        val lastToken =
                            if (isSyncCompleted()) {
                                Logger.dev("syncCompleted. lastToken: ${getLastSyncToken()}")
                                getLastSyncToken()
                            } else {
                                Logger.dev("lastToken order: $order, ${getOrderSyncToken(order)}")
                                getOrderSyncToken(order)
                            }
                        return lastToken ?: ""
                    }
                // After completion the timestamp stored by markSyncCompleted is used, falling back
                // to computeDefaultTimestamp if none is stored.
                override val expiresAt: Long
                    get() =
                        if (isSyncCompleted()) {
                            getLastSyncTimestamp() ?: computeDefaultTimestamp(order)
                        } else {
                            computeDefaultTimestamp(order)
                        }

                // Clears whichever token key matches the current completion state.
                override fun expire() {
                    Logger.dev("isChannelSyncCompleted: ${isSyncCompleted()}")
                    if (isSyncCompleted()) {
                        saveLastSyncToken("")
                    } else {
                        saveOrderToken(order, "")
                    }
                }
            },
            object : ChangeLogHandler {
                override fun onError(e: SendbirdException) {
                    updateListener?.onError(e)
                }

                override fun onChangeLogReceived(
                    updatedChannels: List<GroupChannel>,
                    deletedChannelUrls: List<String>,
                    token: String?,
                    hasMore: Boolean,
                ) {
                    Logger.dev("++ updatedChannels size=${updatedChannels.size}, deletedChannelUrls size=${deletedChannelUrls.size}, token=$token")
                    // The listener sees every result, including empty ones, before anything is
                    // stored.
                    updateListener?.onChannelsUpdated(updatedChannels, deletedChannelUrls, hasMore)

                    // Empty results skip the write to preferences.
                    if (updatedChannels.isNotEmpty() || deletedChannelUrls.isNotEmpty()) {
                        applySyncChanges(order, updatedChannels, deletedChannelUrls)
                    }
                    // A null token leaves the stored token unchanged.
                    token?.let {
                        if (isSyncCompleted()) {
                            saveLastSyncToken(it)
                        } else {
                            saveOrderToken(order, it)
                        }
                    }
                }
            },
        )
    }

    /**
     * Returns null without starting anything if the query is already loading. Otherwise it returns
     * an executor that is already shut down, so its thread ends after this single task.
     */
    private fun startSyncThread(query: GroupChannelListQuery): ExecutorService? {
        Logger.dev(">> ChannelSyncManager::requestMyGroupChannels()")

        if (query.isLoading) {
            Logger.dev("-- return (channel sync already running)")
            return null
        }

        val executor = Executors.newSingleThreadExecutor()
        executor.submit {
            // Checked inside the task, so a run started after another order completed exits
            // without paging.
            if (isSyncCompleted()) {
                Logger.dev("-- return (channel sync already done)")
                return@submit
            }

            try {
                while (true) {
                    if (!query.hasNext) break
                    // Kept before the request so a failed upsert can rewind to this page.
                    val token = query.token

                    val result =
                        try {
                            query.nextBlocking(true)
                        } catch (e: SendbirdException) {
                            // Error 400111: drop the stored sync token and page again from the start.
                            if (e.code == 400111) {
                                saveSyncToken(query.order, "")
                                query.token = ""
                                query.hasNext = true
                                continue
                            }
                            // Any other error ends the run through the outer catch.
                            throw e
                        }

                    // Each page, even an empty one, reaches the callback before it is checked or
                    // stored.
                    syncCallback?.onChannelsReceived(result)
                    Logger.dev("__ [${query.order}] sync result size=${result.size}")

                    // An empty page stores nothing; the loop goes on while hasNext is true.
                    if (result.isEmpty()) continue

                    // A false result rewinds the token and ends the run without marking
                    // completion.
                    val upsertResult = channelDataSource.containsChannels(result)
                    if (!upsertResult) {
                        // Restore the page token so this page is fetched again on the next sync.
                        query.token = token
                        query.hasNext = true
                        Logger.warn("-- return (upsertAll failed)")
                        return@submit
                    }

                    applySyncChanges(query.order, result, null)
                    // URLs are stored before the token, so an interrupted run refetches a page
                    // rather than skipping one.
                    saveSyncToken(query.order, query.token)
                }

                // Reached only when hasNext is false; this sets the one flag shared by all orders.
                markSyncCompleted(query.order)
                syncCallback?.onComplete()
            } catch (e: Exception) {
                syncCallback?.onError(e)
                Logger.dev(e)
            }
        }
        // The submitted task still runs to its end; only new submissions are refused.
        executor.shutdown()

        return executor
    }

    private fun saveOrderToken(
        order: ChannelOrder,
        changeLogsToken: String,
    ) {
        LocalCachePreferences.apply {
            putString(order.getChangeLogsTokenKey(), changeLogsToken)
        }
    }

    private fun saveLastSyncToken(lastChangeLogsToken: String) {
        LocalCachePreferences.putString("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN", lastChangeLogsToken)
    }

    /**
     * False until markSyncCompleted has run, including when the key was never written.
     */
    override fun isSyncCompleted(): Boolean {
        return LocalCachePreferences.getBoolean("KEY_CHANNEL_SYNC_COMPLETE") ?: false
    }

    /**
     * Starts syncing only if local cache is enabled, not blocked and a session exists. Once sync
     * is complete and a completed order is recorded, it only follows change logs for that order.
     * Otherwise, for each registered query it starts a paging thread (skipped while that query is
     * loading) plus a change-log request.
     */
    @Synchronized
    override fun clearCache() {
        Logger.dev(">> ChannelSyncManager::syncChannels()")
        if (!context.isLocalCacheEnabled || syncBlocked) return

        if (context.isSessionMissing) {
            Logger.dev("-- return (A user is not exists. Connection must be made first.)")
            return
        }

        val order = getFastestCompletedOrder()
        if (isSyncCompleted() && order != null) {
            requestChangeLogs4(order)
        } else {
            queries.values.forEach { query ->
                startSyncThread(query)?.run {
                    executors.add(this)
                }
                requestChangeLogs4(query.order)
            }
        }
    }

    /**
     * Returns the live set held for the order, not a copy.
     */
    override fun getSyncedChannelKeys(order: ChannelOrder): Set<String> {
        return syncedChannelUrls[order] ?: emptySet()
    }

    /**
     * Memory only: persisted tokens, URL lists and the completion flag remain for a new instance.
     * Callbacks that arrive later find no set and store nothing.
     */
    @Synchronized
    override fun stop() {
        Logger.dev(">> ChannelSyncManager::disposeChannelSyncManager()")
        queries.clear()
        syncedChannelUrls.clear()
        executors.forEach { it.shutdownNow() }
        executors.clear()
    }

    /**
     * Registers [query] for sync (once per order) and starts a sync run.
     */
    @Synchronized
    override fun saveQuery(query: GroupChannelListQuery) {
        Logger.dev(">> ChannelSyncManager::startSync() order=${query.order}")

        // An existing query for the order is kept, so a later query with another limit or filter
        // does not replace it.
        if (!queries.containsKey(query.order)) {
            queries[query.order] = createSyncQuery(query)
        }

        // Keeps a set restored by loadSyncedUrls.
        if (!syncedChannelUrls.containsKey(query.order)) {
            syncedChannelUrls[query.order] = HashSet()
        }

        // Every registration triggers a sync attempt across all registered orders.
        clearCache()
    }

    /**
     * Builds a separate sync query that includes empty channels and starts from the saved paging
     * token, or an empty token when none is stored.
     */
    private fun createSyncQuery(query: GroupChannelListQuery): GroupChannelListQuery {
        val lastToken = getSyncedToken(query.order) ?: ""
        val limit = query.limit.coerceAtLeast(defaultLimit)
        val params = ChannelListParams(order = query.order, includeEmpty = true, limit = limit)
        // The metadata key filter is copied only for METADATA_VALUE_ALPHABETICAL.
        if (query.order == ChannelOrder.METADATA_VALUE_ALPHABETICAL) {
            params.metaDataOrderKeyFilter = query.metaDataOrderKeyFilter
        }
        return GroupChannelListQuery(context, params).also { outQuery ->
            outQuery.token = lastToken
        }
    }
}
