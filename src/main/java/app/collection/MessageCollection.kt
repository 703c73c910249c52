/*
 * Keeps an in-memory, sorted window of one group channel's messages around a starting timestamp
 * and reports adds, updates and deletes to a MessageCollectionHandler on the main thread.
 * initialize must run first. It fills the window from local cache and then from the API; after
 * that, loadNext2 and loadPrevious2 page outward on threadExecutor. checkHugeGap and the two fill
 * tasks reconcile the window with the server on their own executors. oldestTs and latestTs hold
 * the time span known to match the server, while hasNext and hasPrevious gate paging at each end.
 * Live channel events and local cache upserts set up in register are classified against the window
 * by buildUpsertResult before they are reported.
 */
package app.collection

import android.util.Log
import app.broadcast.ChannelMessageListener
import app.chat.SortOrder
import app.chat2.ChatConfig
import app.channel.query.GapCheckParams
import app.channel.query.MessageListParams
import app.common.util.ChangeLogTs
import app.common.util.ClientUtils
import app.common.util.MessageStatusUtils
import app.common.util.TaskExecutor
import app.db2.GapCheckResult
import app.db2.MessageChange
import app.db2.UpsertResultHandler
import app.listener.MessageChangeLogHandler
import app.listener.MessageCollectionHandler
import app.listener.MessageListCallback
import app.listener.MessageQueryCallback
import app.listener.RequestIdsCallback
import poll.BroadcastEvent
import poll.FeedbackEvent
import channel.BaseChannel
import channel.ChannelType
import channel.GroupChannel
import chat.logger.Logger
import chat.logger.Logger.dev
import chat.message.BaseMessage
import chat.message.ReactionEvent
import chat.message.ReplyType
import chat.message.ThreadInfoUpdateEvent
import chat.message.UserMessage
import database.ExpiringItem
import exception.InvalidArgumentException
import com.sendbird.android.exception.SendbirdException
import member.ChangelogState
import messagesync.MessageRepository
import messagesync.SortedMessageSet
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/**
 * startingPoint is the timestamp the window opens at. Long.MAX_VALUE means start at the newest
 * end, with nothing newer to page. 0 is handled as the oldest end when synced bounds are chosen
 * after a failed API load.
 */
internal class MessageCollection(
    context: ChatConfig,
    val channel: GroupChannel,
    private val params: MessageListParams,
    val startingPoint: Long,
) : BaseCollection(context, null) {
    /**
     * Carries one load's outcome from a worker thread to the main-thread callback: messages are
     * given to the caller as new, and upsertToSent are reported afterwards as EVENT_MESSAGE_SENT
     * updates.
     */
    private class LoadResult(
        _messages: List<BaseMessage> = emptyList(),
        _upsertToSent: List<BaseMessage> = emptyList(),
    ) {
        /**
         * Copied into a mutable list so that cache-only messages found after the API page can be
         * appended before the callback runs.
         */
        val messages: MutableList<BaseMessage> = _messages.toMutableList()
        val upsertToSent: List<BaseMessage> = _upsertToSent
    }

    /**
     * Suffixed with the instance's identity hash so each collection uses its own ids when it
     * registers and unsubscribes its listeners.
     */
    private val handlerId = "MESSAGE_COLLECTION_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"
    private val lifecycleHandlerId = "COLLECTION_MESSAGE_LIFECYCLE_HANDLER_ID_${System.identityHashCode(this)}"
    private val localHandlerId = "COLLECTION_LOCAL_MESSAGE_HANDLER_ID_${System.identityHashCode(this)}"

    /**
     * All server and cache reads go through this loader, which is bound to this channel and these
     * params; dispose2 disposes it.
     */
    private val loader: MessageRepository = MessageRepository(context, channel, params)
    /**
     * Set once a fill or gap check has brought the window level with the server's newest messages,
     * and cleared by onConnected. Only while it is set do live arrivals and sent messages move
     * latestTs forward.
     */
    private val cacheSynced = AtomicBoolean(false)

    /**
     * The code treats getFirst() as the newest end of this set and getLast() as the oldest end
     * throughout, for example by comparing latestTs with getFirst() and oldestTs with getLast().
     */
    private val messageList: SortedMessageSet = SortedMessageSet(if (params.isReverse) SortOrder.DESC else SortOrder.ASC)

    /**
     * Runs page loads, initialization, parent lookups, poll updates and failed-message removal.
     * The next fill, previous fill and gap check each get their own executor, so they can run
     * beside a page load. All four are shut down in dispose2.
     */
    private val threadExecutor: TaskExecutor = TaskExecutor.create()
    private val nextGapExecutor: TaskExecutor = TaskExecutor.create()
    private val previousGapExecutor: TaskExecutor = TaskExecutor.create()
    private val gapCheckExecutor: TaskExecutor = TaskExecutor.create()

    /**
     * Volatile because worker tasks write these flags while other threads read them through
     * canLoadNext and canLoadPrevious. A start at Long.MAX_VALUE already sits at the newest end,
     * so nothing newer can be loaded.
     */
    @Volatile
    private var hasNext = startingPoint != Long.MAX_VALUE

    @Volatile
    private var hasPrevious = true

    /**
     * Synced lower bound. A start at 0 leaves it at Long.MAX_VALUE, meaning nothing is synced yet;
     * any other start, Long.MAX_VALUE included, uses startingPoint.
     */
    private val oldestTs = ChangeLogTs(Long.MAX_VALUE).apply { set(if (startingPoint == 0L) Long.MAX_VALUE else startingPoint) }
    /**
     * Synced upper bound, the mirror case: a Long.MAX_VALUE start leaves it at 0, and any other
     * start uses startingPoint. For example, startingPoint 5000 gives oldestTs 5000 and latestTs
     * 5000, an empty synced span at that point.
     */
    private val latestTs = ChangeLogTs(0L).apply { set(if (startingPoint != Long.MAX_VALUE) startingPoint else 0L) }

    /**
     * Orders by createdAt only and is reversed when params.isReverse is set. For createdAt 5
     * against 9 it yields -1, or 1 in reverse. It is used only to sort the lists read back from
     * the cache manager.
     */
    private val comparator = Comparator { o1: BaseMessage, o2: BaseMessage ->
        val x = o1.createdAt
        val y = o2.createdAt
        val compare = if (x < y) -1 else if (x == y) 0 else 1
        if (params.isReverse) -compare else compare
    }

    private var handler: MessageCollectionHandler? = null
    private var requestToken: String? = null

    /**
     * Registration happens before the collection is marked CREATED, so channel and cache events
     * can arrive from here on. Their notifications to the handler are gated by the lifecycle.
     */
    init {
        register()
        lifecycle = CollectionLifecycle.CREATED
        context.channelCacheManager.setChannelInUse(channel, true)
    }

    companion object {
        /**
         * Despite the name, true means endTs lies outside the time range covered by list, so the
         * fill loops page once more. False comes from an empty list or an endTs inside the range,
         * and makes them finish with one API call. For a list spanning 100..200, endTs 150 gives
         * false and endTs 300 gives true.
         */
        private fun shouldLoadMore(list: List<BaseMessage>, endTs: Long): Boolean {
            dev("MessageCollection::shouldLoadMore(). list size=${list.size}, endTs=$endTs")
            if (list.isEmpty()) return false

            val tsRange = MessageTimestamps.getTsRange(list)
            val oldest = tsRange.first

            // if end is between oldest and latest, condition is satisfied.
            return !(oldest <= endTs && endTs <= tsRange.last)
        }
    }

    /**
     * Worker body for loadNext2. Every exit, including the early returns, runs the finally block,
     * so the callback always receives either an error or a list, possibly empty, on the main
     * thread.
     */
    private fun loadNextTask(collection: MessageCollection, callback: MessageListCallback?) {
        val e = AtomicReference<SendbirdException?>(null)
        val out = AtomicReference<LoadResult?>()
        try {
            collection.ensureInitialized()
            // The collection can stop being loadable between the submit and this point; in that
            // case an empty result is reported instead of an error.
            if (collection.canLoadNext().not()) {
                out.set(LoadResult())
                return
            }

            val latestMessage = collection.messageList.getFirst()
            // True when the newest loaded message is not past the synced upper bound, so an API
            // page from here joins the synced span without a hole. An empty window yields
            // Long.MIN_VALUE and counts as having no gap.
            val hasNoGap = (latestMessage?.createdAt ?: Long.MIN_VALUE) <= collection.latestTs.get()
            // Pages from the newest loaded message, or from startingPoint when the window is
            // empty.
            val us = latestMessage?.createdAt ?: collection.startingPoint
            dev(">> MessageCollection::loadNext(). latestMessage: ${latestMessage?.messageId}, hasNoGap: $hasNoGap, ts: $us")
            val result = collection.loader.loadNext3(us)
            val fromCache = result.fromCache
            val messageCount = collection.params.countMessagesNotAtTimestamp(result.messages, us)
            dev(">> MessageCollection::loadNext(). params size: ${collection.params.nextResultSize}, count : $messageCount")
            // The page counts as full only when it brings at least nextResultSize messages not at
            // the anchor timestamp. With nextResultSize 20, 19 such messages end paging in this
            // direction.
            collection.hasNext = messageCount >= collection.params.nextResultSize
            dev(">> MessageCollection::loadNext(). fromCache: $fromCache, messages: ${result.messages.size}, messageCount: $messageCount, hasNext: ${collection.hasNext}")
            // Messages that just turned from pending or failed into succeeded are dropped from the
            // added list, because they are reported as sent updates instead.
            val added = collection.removeUpsertFailures(collection.messageList.getNewMessages(result.messages), result.upsertResults)
            out.set(LoadResult(added, MessageStatusUtils.extractMessages(result.upsertResults)))

            if (collection.messageList.size == 0) {
                return
            }

            // append from cache if hasNext returns false
            if (!collection.hasNext) {
                val oldestMessage = collection.messageList.getFirst()
                val fromCacheList = collection.loader.loadNextFromCacheByEnd2(oldestMessage!!.createdAt)
                val cachedList = collection.messageList.getNewMessages(fromCacheList)
                if (cachedList.isNotEmpty()) {
                    out.get()!!.messages.addAll(cachedList)
                }
                dev("-- list size = ${cachedList.size}")
            }

            dev("fromCache=$fromCache, hasNoGap=$hasNoGap")
            // Only an API page that continued from a synced edge may raise latestTs, because a
            // cache page may be stale.
            if (!fromCache && hasNoGap) {
                val latest = collection.messageList.getFirst()
                collection.latestTs.updateMax(latest!!.createdAt)
            }
        } catch (exc: Exception) {
            e.set(SendbirdException(exc))
        } finally {
            ClientUtils.runOnMain(collection) {
                if (e.get() != null) {
                    callback?.onMessagesReceived(null, e.get())
                } else {
                    it.notifyLiveChanged()
                    callback?.onMessagesReceived(out.get()!!.messages, null)
                    val upsertToSent = out.get()!!.upsertToSent
                    if (upsertToSent.isNotEmpty()) {
                        it.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, upsertToSent)
                    }
                }
            }
        }
    }

    /**
     * Worker body for loadPrevious2, the mirror of loadNextTask toward older messages. It pages
     * from getLast(), sets hasPrevious against previousResultSize and lowers oldestTs instead of
     * raising latestTs. It has no cache top-up step.
     */
    private fun loadPreviousTask(collection: MessageCollection, callback: MessageListCallback?) {
        val e = AtomicReference<SendbirdException?>(null)
        var out = AtomicReference<LoadResult?>(null)
        try {
            collection.ensureInitialized()
            if (collection.canLoadPrevious().not()) {
                out.set(LoadResult())
                return
            }

            val oldestMessage = collection.messageList.getLast()
            // True when the oldest loaded message is not older than the synced lower bound. An
            // empty window yields Long.MAX_VALUE and counts as connected.
            val canLoadFromCache = (oldestMessage?.createdAt ?: Long.MAX_VALUE) >= collection.oldestTs.get()
            val us = oldestMessage?.createdAt ?: collection.startingPoint
            dev(">> MessageCollection::loadPrevious(). oldestMessage: ${oldestMessage?.messageId}, hasNoGap: $canLoadFromCache, ts: $us")
            val result = collection.loader.loadPrevious3(us)
            val fromCache = result.fromCache

            val messageCount = collection.params.countMessagesNotAtTimestamp(result.messages, us)
            dev(">> MessageCollection::loadPrevious(). params size: ${collection.params.previousResultSize}, count : $messageCount")
            collection.hasPrevious = messageCount >= collection.params.previousResultSize
            dev(">> MessageCollection::loadPrevious(). fromCache: $fromCache, messages: ${result.messages.size}, messageCount: $messageCount, hasPrevious: ${collection.hasPrevious}")
            val added = collection.removeUpsertFailures(collection.messageList.getNewMessages(result.messages), result.upsertResults)
            out.set(LoadResult(added, MessageStatusUtils.extractMessages(result.upsertResults)))

            if (collection.messageList.size == 0) {
                return
            }

            dev("fromCache=$fromCache, hasNoGap=$canLoadFromCache")
            // Only an API page that continued from the synced edge may lower oldestTs.
            if (!fromCache && canLoadFromCache) {
                val oldest: BaseMessage = collection.messageList.getLast()!!
                collection.oldestTs.updateMin(oldest.createdAt)
            }
        } catch (exc: Exception) {
            e.set(SendbirdException(exc))
        } finally {
            ClientUtils.runOnMain(collection) {
                if (e.get() != null) {
                    callback?.onMessagesReceived(null, e.get())
                } else {
                    it.notifyLiveChanged()
                    // Same order as loadNextTask, all in one main-thread block: the live-state
                    // hook, then the caller's callback, then the sent updates.
                    callback?.onMessagesReceived(out.get()?.messages!!, null)
                    val upsertToSent = out.get()!!.upsertToSent
                    if (upsertToSent.isNotEmpty()) {
                        it.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, upsertToSent)
                    }
                }
            }
        }
    }

    /**
     * Submits a next-page load only when the lifecycle has reached the cache stage, hasNext is
     * true and the collection is fully initialized. Otherwise it answers on the main thread.
     * Before INITIALIZED or after disposal it sends an error; once initialized with nothing newer
     * left, it sends an empty list.
     */
    fun loadNext2(handler: MessageListCallback?) {
        dev(">> MessageCollection::loadNext(). hasNext: $hasNext, isLive: ${isInitialized}")
        if (canLoadNext() && isInitialized) {
            threadExecutor.submit { loadNextTask(this, handler) }
            return
        }

        ClientUtils.runOnMain(handler) {
            when (lifecycle) {
                CollectionLifecycle.CREATED,
                CollectionLifecycle.INITIALIZE_STARTED,
                CollectionLifecycle.INITIALIZED_CACHE,
                -> it.onMessagesReceived(null, SendbirdException("Collection has not been initialized.", 800100))
                CollectionLifecycle.DISPOSED -> it.onMessagesReceived(null, SendbirdException("Collection has been disposed.", 800600))
                else -> it.onMessagesReceived(emptyList(), null)
            }
        }
    }

    /**
     * Same gating as loadNext2 but driven by hasPrevious; here the empty-list answer means the
     * oldest end has been reached.
     */
    fun loadPrevious2(handler: MessageListCallback?) {
        dev(">> MessageCollection::loadPrevious(). hasPrevious: $hasPrevious, isLive: ${isInitialized}")

        if (canLoadPrevious() && isInitialized) {
            threadExecutor.submit { loadPreviousTask(this, handler) }
            return
        }

        ClientUtils.runOnMain(handler) {
            when (lifecycle) {
                CollectionLifecycle.CREATED,
                CollectionLifecycle.INITIALIZE_STARTED,
                CollectionLifecycle.INITIALIZED_CACHE,
                -> it.onMessagesReceived(null, SendbirdException("Collection has not been initialized.", 800100))
                CollectionLifecycle.DISPOSED -> it.onMessagesReceived(null, SendbirdException("Collection has been disposed.", 800600))
                else -> it.onMessagesReceived(emptyList(), null)
            }
        }
    }

    /**
     * Routes through onLiveStateChanged with forced set to false; the cache stage of initialize
     * calls it with true directly.
     */
    private fun notifyLiveChanged() {
        onLiveStateChanged(false)
    }

    /**
     * Local pending, failed, canceled and resend events do not trigger the live-state
     * notification.
     */
    private fun notifyMessagesChangedIfNeeded(source: CollectionEventSource) {
        if (isLocalSource(source)) return
        notifyLiveChanged()
    }

    /**
     * Tells the handler that a gap too large to fill exists so it can rebuild its view. Nothing is
     * sent before the collection is initialized.
     */
    private fun notifyChannelChangedTask() {
        if (!isInitialized) return
        ClientUtils.runOnMain(handler) { it.onHugeGapDetected() }
    }

    /**
     * Applies the params payload filter in place to each message before it is handed to the
     * handler.
     */
    private fun updateMessagesCollectionChanges(messages: List<BaseMessage>) {
        messages.forEach { it ->
            it.applyFilter(params.messagePayloadFilter)
        }
    }

    /**
     * Before INITIALIZED, only local sources pass, and only once initialize has started. This lets
     * pending messages the user just created appear during initialization, while server-sourced
     * events wait for the initial load. The sending status of the first message is reported for
     * the whole batch.
     */
    private fun addMessagesAndNotify(source: CollectionEventSource, messages: List<BaseMessage>) {
        dev("source: $source, messages: ${messages.size}")
        if (messages.isEmpty()) return

        if (!isInitialized) {
            if (!lifecycle.initializeStarted()) return

            // if source is local source, then the source can be executed even if it's not initialized yet.
            if (!isLocalSource(source)) return
            dev("init started. local source: $source")
        }

        updateMessagesCollectionChanges(messages)
        notifyMessagesChangedIfNeeded(source)
        ClientUtils.runOnMain(handler) {
            it.onMessagesAdded(CollectionEventSourceInfo(source, messages[0].sendingStatus), channel, messages)
        }
    }

    /**
     * Same gating as addMessagesAndNotify, but the messages are not run through the payload filter
     * before the deletion is reported.
     */
    private fun removeMessagesAndNotify(source: CollectionEventSource, messages: List<BaseMessage>) {
        dev("source: $source, messages: ${messages.size}")
        if (messages.isEmpty()) return
        if (!isInitialized) {
            if (!lifecycle.initializeStarted()) return
            // if source is local source, then the source can be executed even if it's not initialized yet.
            if (!isLocalSource(source)) return
            dev("init started. local source: $source")
        }
        notifyMessagesChangedIfNeeded(source)
        ClientUtils.runOnMain(handler) {
            it.onMessagesDeleted(CollectionEventSourceInfo(source, messages[0].sendingStatus), channel, messages)
        }
    }

    /**
     * Same gating and payload filtering as addMessagesAndNotify, reported through
     * onMessagesUpdated.
     */
    private fun updateMessagesAndNotify(source: CollectionEventSource, messages: List<BaseMessage>) {
        dev("source: $source, messages: ${messages.size}")
        if (messages.isEmpty()) return

        if (!isInitialized) {
            if (!lifecycle.initializeStarted()) return
            // if source is local source, then the source can be executed even if it's not initialized yet.
            if (!isLocalSource(source)) return
            dev("init started. local source: $source")
        }

        updateMessagesCollectionChanges(messages)
        notifyMessagesChangedIfNeeded(source)
        ClientUtils.runOnMain(handler) {
            it.onMessagesUpdated(CollectionEventSourceInfo(source, messages[0].sendingStatus), channel, messages)
        }
    }

    /**
     * The channel cache is released even before initialization; only the handler callback waits
     * for INITIALIZED.
     */
    private fun notifyChannelDeleted(source: CollectionEventSource, channelUrl: String) {
        dev("source: $source")
        context.channelCacheManager.releaseChannel(channel)
        if (!isInitialized) return
        ClientUtils.runOnMain(handler) { it.onChannelDeleted(source, channelUrl) }
    }

    private fun notifyChannelUpdated(source: CollectionEventSource, channel: GroupChannel) {
        dev("source: $source")
        if (!isInitialized) return
        ClientUtils.runOnMain(handler) { it.onChannelUpdated(source, channel) }
    }

    private fun onMessagesSynced() {
        // Intentionally empty.
    }

    private fun onMessagesCleared() {
        // Intentionally empty.
    }

    /**
     * Runs on threadExecutor. ensureInitialized2 throws for CREATED or DISPOSED, and any failure
     * is reported to the callback in place of the deleted result.
     */
    private fun removeFailedMessagesTask(collection: MessageCollection, failedMessages: List<BaseMessage>, callback: RequestIdsCallback?) {
        try {
            collection.ensureInitialized2()
            val deleted = collection.context.channelCacheManager.deleteFailedMessages(collection.channel, failedMessages)
            dev(">> MessageCollection::removeFailedMessages(). deleted: ${deleted.size}")
            ClientUtils.runOnMain(callback) { it.onRequestIdsCompleted(deleted, null) }
        } catch (exc: Exception) {
            ClientUtils.runOnMain(callback) { it.onRequestIdsCompleted(null, SendbirdException(exc)) }
        }
    }

    /**
     * Looks the parent up in the window first, then in the local cache if caching is enabled. The
     * child is added as a pending local message even when no parent is found, just without parent
     * data attached.
     */
    private fun resolveParentMessage(collection: MessageCollection, childMessage: BaseMessage) {
        var parent = collection.messageList.findMessageById(childMessage.parentMessageId)
        dev("parent from mem: ${parent?.message}")

        if (parent == null && collection.context.isLocalCacheEnabled) {
            parent = collection.context.channelCacheManager.getMessage(childMessage.parentMessageId)
            dev("parent from db: ${parent?.message}")
        }

        if (parent != null) childMessage.applyParentMessage2(parent)
        ClientUtils.runOnMain(collection) { it.addMessagesAndNotify(CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED, listOf(childMessage)) }
    }

    /**
     * Decides what one incoming message means for the window. With an empty window, any message
     * the params accept is an ADD. Otherwise, an accepted message inside the visible span is an
     * UPDATE if already present and an ADD if not. Anything else is a DELETE if present and
     * ignored if not. For example, an accepted message older than the window while hasPrevious is
     * true becomes NONE, to be loaded later by paging.
     */
    private fun classifyMessage(message: BaseMessage): ChangeType {
        val belongsTo = params.accept(message)
        if (messageList.isEmpty) return if (belongsTo) ChangeType.ADD else ChangeType.NONE

        val contains = messageList.containsMessage(message)
        dev("++ contains = $contains, belongsTo = $belongsTo")
        if (belongsTo && shouldAddMessageToView2(message)) {
            return if (contains) ChangeType.UPDATE else ChangeType.ADD
        }

        return if (contains) ChangeType.DELETE else ChangeType.NONE
    }

    /**
     * Called from onDisconnected. For a joined member it re-fetches the channel, marks the channel
     * in use, requests changelogs and starts a gap check. Any other member state is reported to
     * the handler as the channel being deleted.
     */
    private fun checkChanges3() {
        dev(">> MessageCollection::checkChanges(), memberState: ${channel.myMemberState}")
        if (channel.myMemberState == ChangelogState.JOINED) {
            val channelManager = context.channelManager
            val channelType = ChannelType.GROUP
            val channelUrl = channel.url
            if (channelUrl.isEmpty()) {
                val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.warn(e.message)
                dev(">> MessageCollection::checkChanges(). e: ${e.code}")
                val code = e.code
                if (code == 400108 || code == 400201) {
                    notifyChannelDeleted(CollectionEventSource.CHANNEL_CHANGELOG, channel.url)
                }
            } else {
                // The blocking fetch runs on its own thread, so the changelog request and gap
                // check below start without waiting for it. Only the two error codes checked here
                // are turned into a channel-deleted notification.
                thread {
                    try {
                        channelManager.getChannelBlocking(channelType, true, channelUrl, false)
                    } catch (e: SendbirdException) {
                        dev(">> MessageCollection::checkChanges(). e: ${e.code}")
                        if (e.code == 400108 || e.code == 400201) {
                            notifyChannelDeleted(CollectionEventSource.CHANNEL_CHANGELOG, channel.url)
                        }
                    }
                }
            }

            context.channelCacheManager.setChannelInUse(channel, true)
            requestChangeLogs2()
            checkHugeGap()
        } else {
            ClientUtils.runOnMain(this) {
                notifyChannelDeleted(CollectionEventSource.CHANNEL_CHANGELOG, channel.url)
            }
        }
    }
    /**
     * Gap check body, run on gapCheckExecutor. An uninitialized collection is skipped silently,
     * and an empty window is filled around startingPoint and marked synced. Otherwise the server
     * is asked what lies between the synced span and the loaded span.
     */
    private fun checkHugeGapAndFillGap2(collection: MessageCollection) {
        try {
            collection.ensureInitialized()
        } catch (e: SendbirdException) {
            return
        }

        if (collection.messageList.size <= 0) {
            collection.fillPreviousAndNextBlocking2(collection.startingPoint)
            collection.cacheSynced.set(true)
            return
        }

        var syncedOldestTs = collection.oldestTs.get()
        var syncedLatestTs = collection.latestTs.get()

        val oldest: BaseMessage = collection.messageList.getLast()!!
        val earliestTs = oldest.createdAt
        // When the window is at the newest end, Long.MAX_VALUE stands as the UI's upper bound so
        // the check reaches everything newer.
        val latestTs: Long = if (collection.hasNext) collection.messageList.getFirst()!!.createdAt else Long.MAX_VALUE

        // Skips the server call only when more newer pages exist and the synced span already
        // covers every loaded message. Loaded 100..500 with synced 50..600 counts as synced, while
        // synced 200..400 does not. At the newest end, where hasNext is false, the check always
        // runs.
        if (collection.hasNext && syncedOldestTs <= earliestTs && syncedLatestTs >= latestTs) {
            dev("checkHugeGapAndFillGap(). messages synced. concat event messages")
            collection.cacheSynced.set(true)
            return
        }

        try {
            // prevCount and nextCount give the number of loaded messages lying beyond each synced
            // bound; they are sent with the request alongside the bounds.
            val requestParams = GapCheckParams(
                channelUrl = collection.channel.url,
                channelType = collection.channel.channelType,
                earliestTs = earliestTs,
                oldestTs = syncedOldestTs,
                prevCount = collection.messageList.countBefore(syncedOldestTs, true),
                latestTs = syncedLatestTs,
                latestTsFromUi = latestTs,
                nextCount = collection.messageList.countAfter(syncedLatestTs, true),
            )
            val gapInfoPair: Pair<Boolean, GapCheckResult?> = collection.loader.checkHugeGap2(requestParams)
            dev("checkHugeGapAndFillGap(). hugeGap: ${gapInfoPair.first}, hasMore: [${gapInfoPair.second?.prevHasMore}, ${gapInfoPair.second?.nextHasMore}]")


            dev("size: [${gapInfoPair.second?.prevMessages?.size}, ${gapInfoPair.second?.nextMessages?.size}]")

            // A huge gap is not filled. The handler is told instead, and all further work for this
            // check stops.
            if (gapInfoPair.first) {
                ClientUtils.runOnMain(collection) {
                    collection.notifyChannelChangedTask()
                }
                return
            }

            gapInfoPair.second ?: return
            if (gapInfoPair.second!!.prevMessages.isNotEmpty()) {
                syncedOldestTs = MessageTimestamps.getOldestTs2(gapInfoPair.second!!.prevMessages)
                collection.oldestTs.updateMin(syncedOldestTs)

                dev("requested: ${requestParams.prevCount}, received: ${gapInfoPair.second!!.prevMessages.size}")
                // Getting at least as many older messages as were asked for means more may remain,
                // so older paging is turned back on.
                if (gapInfoPair.second!!.prevMessages.size >= requestParams.prevCount) {
                    dev("changing hasPrevious")
                    collection.hasPrevious = true
                }
            }

            if (gapInfoPair.second!!.nextMessages.isNotEmpty()) {
                syncedLatestTs = MessageTimestamps.getLatestTs2(gapInfoPair.second!!.nextMessages)
                collection.latestTs.updateMax(syncedLatestTs)
            }

            // Newer and older results are merged so that a single add notification covers both
            // sides.
            val updatedList: MutableList<BaseMessage> = ArrayList()
            updatedList.addAll(gapInfoPair.second!!.nextMessages)
            updatedList.addAll(gapInfoPair.second!!.prevMessages)
            // in order to notify only new messages
            val out = collection.removeUpsertFailures(collection.messageList.getNewMessages(updatedList), gapInfoPair.second!!.upsertResults)
            if (out.isNotEmpty()) {
                ClientUtils.runOnMain(collection) { it.addMessagesAndNotify(CollectionEventSource.MESSAGE_FILL, out) }
            }
            val sentOut = MessageStatusUtils.extractMessages(gapInfoPair.second!!.upsertResults)
            if (sentOut.isNotEmpty()) {
                ClientUtils.runOnMain(collection) { it.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, sentOut) }
            }

            // The next fill runs from the synced latestTs up to the UI's latest; the previous fill
            // runs from the synced oldest back to earliestTs.
            collection.fillNextGap2(gapInfoPair.second!!.nextHasMore, collection.latestTs.get(), latestTs)

            collection.fillPreviousGap2(gapInfoPair.second!!.prevHasMore, earliestTs, collection.oldestTs.get())
        } catch (exc: SendbirdException) {
            dev("hugegap exception: ${Log.getStackTraceString(exc)}")
            dev("Manually filling gap.")
            collection.fillNextGap2(true, collection.latestTs.get(), latestTs)
            collection.fillPreviousGap2(true, earliestTs, collection.oldestTs.get())
        }
    }

    /**
     * A message inside the loaded span is always shown. Outside it, the message is shown only at
     * an end with nothing more to page. With 100..500 loaded, createdAt 50 is shown only if
     * hasPrevious is false, and createdAt 600 only if hasNext is false.
     */
    private fun shouldAddMessageToView2(message: BaseMessage): Boolean {
        val us = message.createdAt

        // The ts fields are only a fallback for an empty window.
        val oldestTs = messageList.getLast()?.createdAt ?: this.oldestTs.get()
        val latestTs = messageList.getFirst()?.createdAt ?: this.latestTs.get()

        // Outside the loaded range a message is only added at an end that has nothing more to load.
        val shouldAdd = (oldestTs <= us && us <= latestTs) || (us <= oldestTs && !hasPrevious) || (us >= latestTs && !hasNext)
        dev("shouldAddMessageToView(). message: ${message.toLogString()}, oldestMessage: ${messageList.getLast()?.toLogString()}, oldest/latestTs: [$oldestTs/$latestTs], shouldAdd: $shouldAdd")
        return shouldAdd
    }

    /**
     * Attaches the parent's new state to each loaded child of it and returns only the children
     * whose data actually changed, so unchanged replies are not reported.
     */
    private fun updateChildMessagesWithParent(parentMessage: BaseMessage): List<BaseMessage> {
        dev("MessageCollection::updateParentMessageInChildMessages(). parentMessage: ${parentMessage.messageId}")
        val updatedList: MutableList<BaseMessage> = ArrayList()
        for (childMessage in messageList.filterMessages { it.parentMessageId == parentMessage.messageId }) {
            val hasChanged = childMessage.applyParentMessage2(parentMessage)
            if (!hasChanged) continue
            updatedList.add(childMessage)
        }
        return updatedList
    }

    /**
     * Sorts the incoming messages into add, update and delete lists using classifyMessage and
     * hands those lists to messageList right away. It notifies nobody, so callers pass the result
     * to notifyCacheUpsertResults2. The window therefore changes even when that notification is
     * later gated off.
     */
    private fun buildUpsertResult(source: CollectionEventSource, messages: List<BaseMessage>): MessageCacheUpsertResults {
        val s = "source: $source, messages: ${messages.size}"
        dev(s)

        val changeSet = mutableMapOf<ChangeType, MutableList<BaseMessage>>()
        messages.forEach { m ->
            val method = classifyMessage(m)
            changeSet.getOrPut(method) { mutableListOf() }.add(m)
        }

        val addedList = changeSet[ChangeType.ADD] ?: listOf<BaseMessage>()
        val updatedList: MutableList<BaseMessage> = changeSet[ChangeType.UPDATE]?.toMutableList() ?: mutableListOf()
        val deletedList = changeSet[ChangeType.DELETE] ?: listOf<BaseMessage>()

        // When replies carry parent info, a changed parent also produces updates for its loaded
        // children; those go into the update list only.
        if (params.replyType != ReplyType.NONE && params.messagePayloadFilter.includeParentMessageInfo) {
            updatedList.addAll(messages.filter { it.isThreadParent }.flatMap { updateChildMessagesWithParent(it) })
        }

        // The window is changed only after every message has been classified, so each
        // classification sees the window as it was before this batch.
        messageList.getNewMessages(addedList)
        messageList.updateAll(updatedList)
        messageList.removeAll(deletedList)

        return MessageCacheUpsertResults(source, addedList, updatedList, deletedList)
    }

    private fun queueParentLookup(childMessage: BaseMessage) {
        dev("messageId: ${childMessage.messageId}, parentMessageId: ${childMessage.parentMessageId}")
        threadExecutor.submit {
            resolveParentMessage(this, childMessage)
        }
    }

    /**
     * Runs only while the gap executor accepts tasks and the collection is INITIALIZED; the work
     * itself happens in checkHugeGapAndFillGap2.
     */
    fun checkHugeGap() {
        dev("checkHugeGapAndFillGap()")
        if (gapCheckExecutor.isEnabled() && isInitialized) {
            gapCheckExecutor.submit { checkHugeGapAndFillGap2(this) }
        }
    }

    /**
     * Returns the loaded user messages whose poll has the given id; the result is empty when none
     * are in the window.
     */
    private fun pollMessagesById(pollId: Long): List<UserMessage> {
        return messageList.filterMessages { it is UserMessage && it.poll?.id == pollId }
            .filterIsInstance<UserMessage>()
    }

    /**
     * Walks forward from the first timestamp toward the second on nextGapExecutor, and is skipped
     * once that executor is no longer enabled.
     */
    private fun fillNextGap2(fillHasMore: Boolean, oldestTs: Long, latestTs: Long) {
        dev(">> MessageCollection::fillNextGap(). hasMore: $fillHasMore, oldestTs=$oldestTs, latestTs=$latestTs")

        if (!nextGapExecutor.isEnabled()) return
        nextGapExecutor.submit { fillNextGapTask(oldestTs, fillHasMore, this, latestTs) }
    }

    /**
     * Each round may take a page from fillNextGap when fillHasMore is set, and repeats while that
     * page stops short of endTs. Once a page reaches endTs, or nothing came back, it fetches one
     * API page after it and stops. Every round reports newly added messages and sent transitions
     * and raises latestTs. Errors end the loop and are only logged.
     */
    private fun fillNextGapTask(startTs: Long, fillHasMore: Boolean, collection: MessageCollection, endTs: Long) {
        var us = startTs
        try {
            do {
                var shouldLoadFromApi = false
                val out: MutableList<BaseMessage> = ArrayList()
                val messageChangeLogs = ArrayList<MessageChange>()
                if (fillHasMore) {
                    val result = collection.loader.fillNextGap(us)
                    dev(">> MessageCollection::fillNextGap(). fillNextGap fromCache: ${result.fromCache}, size: ${result.messages.size}")
                    out.addAll(collection.removeUpsertFailures(result.messages, result.upsertResults))
                    messageChangeLogs.addAll(result.upsertResults)
                }

                // in case gap between latest ts and oldest ts is not filled yet.
                if (shouldLoadMore(out, endTs).not()) {
                    shouldLoadFromApi = true
                    // The API page starts after the newest message gathered so far, or at endTs
                    // when nothing was gathered.
                    val latest = if (out.isEmpty()) endTs else MessageTimestamps.getLatestTs2(out)
                    val result = collection.loader.loadNextWithoutCache2(latest, collection.params.nextResultSize)
                    dev(">> MessageCollection::fillNextGap(). loadNextWithoutCache fromCache: ${result.fromCache}, size: ${result.messages.size}")
                    val messages = result.messages
                    messageChangeLogs.addAll(result.upsertResults)
                    if (messages.isNotEmpty()) {
                        out.addAll(messages)
                        // Re-sorted in the window's order because the API results are appended
                        // after the cache page.
                        Collections.sort(out, collection.messageList.comparator)
                    }

                    val count = collection.params.countMessagesNotAtTimestamp(messages, latest)
                    // Can only turn hasNext off, never back on: a short page, such as 12 of 20,
                    // marks the newest end as reached.
                    if (collection.hasNext) {
                        collection.hasNext = count >= collection.params.nextResultSize
                    }
                }
                us = MessageTimestamps.getLatestTs2(out)
                collection.latestTs.updateMax(us)
                val added = collection.removeUpsertFailures(collection.messageList.getNewMessages(out), messageChangeLogs)
                if (added.isNotEmpty()) {
                    ClientUtils.runOnMain(collection) {
                        collection.addMessagesAndNotify(CollectionEventSource.MESSAGE_FILL, added)
                    }
                }

                val sent = MessageStatusUtils.extractMessages(messageChangeLogs)
                if (sent.isNotEmpty()) {
                    ClientUtils.runOnMain(collection) {
                        collection.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, sent)
                    }
                }

                // Reaching the API step means the span up to endTs is covered, so the window now
                // matches the server at the newest end.
                if (shouldLoadFromApi) {
                    collection.cacheSynced.set(true)
                    break
                }
            } while (true)
        } catch (exc: Exception) {
            dev(exc)
        }
    }

    /**
     * Loads around baseTs from the API and blocks the calling worker thread while it does. Only
     * thrown errors are retried. Two failures then a success make three calls; three failures stop
     * with nothing loaded. An empty success ends the loop without changing any state.
     */
    private fun fillPreviousAndNextBlocking2(baseTs: Long) {
        dev("fillPreviousAndNextBlocking(). baseTs: $baseTs")

        var messages: List<BaseMessage>? = null
        var retryCount = 0
        do {
            try {
                val result = loader.loadPreviousAndNextWithoutCache2(baseTs)
                dev("fillPreviousAndNextBlocking(). messagesSize: ${result.messages.size}")
                messages = result.messages
                if (messages.isNotEmpty()) {
                    val oldestTs = MessageTimestamps.getOldestTs2(messages)
                    val latestTs = MessageTimestamps.getLatestTs2(messages)
                    dev("fillPreviousAndNextBlocking(). oldestTS: $oldestTs, latestTs: $latestTs")

                    this.oldestTs.updateMin(oldestTs)
                    this.latestTs.updateMax(latestTs)

                    val out = messageList.getNewMessages(messages)
                    val size = this.messageList.size

                    // Both flags are recomputed from what the window now holds on each side of
                    // baseTs. With previousResultSize 30, 30 messages counted before baseTs keep
                    // hasPrevious true, and 29 turn it off.
                    hasPrevious = (
                        size > 0 && messageList.countBefore(baseTs, true) >=
                            params.previousResultSize
                    )
                    hasNext = (
                        size > 0 && messageList.countAfter(baseTs, true) >= params.nextResultSize
                    )

                    dev("++ hasPrevious=$hasPrevious, hasNext=$hasNext")
                    val filtered = removeUpsertFailures(out, result.upsertResults)
                    if (filtered.isNotEmpty()) {
                        ClientUtils.runOnMain(this) { it.addMessagesAndNotify(CollectionEventSource.MESSAGE_FILL, filtered) }
                    }

                    val sent = MessageStatusUtils.extractMessages(result.upsertResults)
                    if (sent.isNotEmpty()) {
                        ClientUtils.runOnMain(this) { it.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, sent) }
                    }
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                retryCount++
            }
            dev("++ results size=${messages?.size ?: -1}, retry count=$retryCount")

        } while (messages == null && retryCount < 3)
    }
    /**
     * The arguments are swapped on submit: the task starts at latestTs and walks back to oldestTs,
     * which fits the caller passing earliestTs and the synced oldest bound.
     */
    private fun fillPreviousGap2(fillHasMore: Boolean, oldestTs: Long, latestTs: Long) {
        dev(">> MessageCollection::fillPreviousGap(). hasMore: $fillHasMore, oldestTs=$oldestTs, latestTs=$latestTs")
        if (!previousGapExecutor.isEnabled()) return
        previousGapExecutor.submit { fillPreviousGapTask(latestTs, fillHasMore, this, oldestTs) }
    }

    /**
     * Mirror of fillNextGapTask toward older messages. It pages with fillPreviousGap, finishes
     * with one loadPreviousWithoutCache2 call and lowers oldestTs. Unlike the next fill, it sets
     * hasPrevious directly from the API page count and never touches cacheSynced.
     */
    private fun fillPreviousGapTask(startTs: Long, fillHasMore: Boolean, collection: MessageCollection, endTs: Long) {
        var us = startTs
        try {
            do {
                var shouldLoadFromApi = false
                val out: MutableList<BaseMessage> = ArrayList()
                val messages = ArrayList<MessageChange>()
                if (fillHasMore) {
                    val result = collection.loader.fillPreviousGap(us)
                    dev(">> MessageCollection::fillPreviousGap(). fillPreviousGap fromCache: ${result.fromCache}, size: ${result.messages.size}")
                    out.addAll(result.messages)
                    messages.addAll(result.upsertResults)
                }

                // in case gap between oldest ts and latest ts is not filled yet.
                if (!shouldLoadMore(out, endTs)) {
                    shouldLoadFromApi = true
                    val oldest = if (out.isEmpty()) endTs else MessageTimestamps.getOldestTs2(out)
                    val result = collection.loader.loadPreviousWithoutCache2(oldest, collection.params.previousResultSize)
                    dev(">> MessageCollection::fillPreviousGap(). loadPreviousWithoutCache fromCache: ${result.fromCache}, size: ${result.messages.size}")
                    val collectedList = result.messages
                    messages.addAll(result.upsertResults)
                    if (collectedList.isNotEmpty()) {
                        out.addAll(collectedList)
                        Collections.sort(out, collection.messageList.comparator)
                    }
                    val size = collection.params.countMessagesNotAtTimestamp(collectedList, oldest)
                    collection.hasPrevious = size >= collection.params.previousResultSize
                    dev("hasPrevious: ${collection.hasPrevious}, prevSize: $size, param size: ${collection.params.previousResultSize}")
                }
                // Only a round that gathered messages moves the starting point and oldestTs.
                if (out.isNotEmpty()) {
                    us = MessageTimestamps.getOldestTs2(out)
                    collection.oldestTs.updateMin(us)
                }
                val added = collection.removeUpsertFailures(collection.messageList.getNewMessages(out), messages)
                if (added.isNotEmpty()) {
                    ClientUtils.runOnMain(collection) {
                        collection.addMessagesAndNotify(CollectionEventSource.MESSAGE_FILL, added)
                    }
                }
                val sentList = MessageStatusUtils.extractMessages(messages)
                if (sentList.isNotEmpty()) {
                    ClientUtils.runOnMain(collection) {
                        collection.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, sentList)
                    }
                }

                if (shouldLoadFromApi) {
                    break
                }
            } while (true)
        } catch (exc: Exception) {
            dev(exc)
        }
    }

    /**
     * Returns a copy of messages without those whose upsert turned pending or failed into
     * succeeded, because callers report those as sent updates rather than additions. Other change
     * types leave the list as it is.
     */
    private fun removeUpsertFailures(messages: List<BaseMessage>, upsertResults: List<MessageChange>): List<BaseMessage> {
        // don't modify existing list.
        val out = messages.toMutableList()
        upsertResults.forEach { result: MessageChange ->
            val (upserted, type) = result
            when (type) {
                MessageChange.ChangeType.PENDING_TO_SUCCEEDED,
                MessageChange.ChangeType.FAILED_TO_SUCCEEDED,
                -> out.remove(upserted)
                else -> {}
            }
        }
        return out
    }

    fun getRequestToken(): String? {
        return requestToken
    }

    fun setRequestToken(token: String?) {
        requestToken = token
    }

    /**
     * Events are matched to this collection by channel URL only.
     */
    private fun isCurrentChannel(channelUrl: String): Boolean {
        return channelUrl == channel.url
    }

    /**
     * These four sources come from local sending-state changes; only they may notify during
     * initialization and skip the live-state hook.
     */
    private fun isLocalSource(source: CollectionEventSource): Boolean {
        val contains = setOf(
            CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
            CollectionEventSource.LOCAL_MESSAGE_FAILED,
            CollectionEventSource.LOCAL_MESSAGE_CANCELED,
            CollectionEventSource.LOCAL_MESSAGE_RESEND_STARTED,
        ).contains(source)
        return contains
    }

    /**
     * Reports a classified batch in a fixed order: added, updated, deleted. Each is one callback
     * carrying the first message's sending status. Nothing is sent without a handler, and before
     * INITIALIZED only local sources pass once initialize has started.
     */
    private fun notifyCacheUpsertResults2(results: MessageCacheUpsertResults) {
        Logger.debug(">> MessageCollection::notifyCacheUpsertResults(). live: $isInitialized")

        if (handler == null) return

        if (!isInitialized) {
            if (!lifecycle.initializeStarted()) return

            // if source is local source, then the source can be executed even if it's not initialized yet.
            if (!isLocalSource(results.source)) return
            dev("init started. local source: ${results.source}")
        }

        dev(">> MessageCollection::notifyCacheUpsertResults(). context: ${results.source}, added: ${results.added.size}, updated: ${results.updated.size}, deleted: ${results.deleted.size}")
        if (results.added.isNotEmpty()) {
            updateMessagesCollectionChanges(results.added)
            val sourceInfo = CollectionEventSourceInfo(results.source, results.added[0].sendingStatus)
            ClientUtils.runOnMain(handler) { it.onMessagesAdded(sourceInfo, channel, results.added) }
        }

        if (results.updated.isNotEmpty()) {
            updateMessagesCollectionChanges(results.updated)
            val sourceInfo = CollectionEventSourceInfo(results.source, results.updated[0].sendingStatus)
            ClientUtils.runOnMain(handler) { it.onMessagesUpdated(sourceInfo, channel, results.updated) }
        }

        if (results.deleted.isNotEmpty()) {
            val sourceInfo = CollectionEventSourceInfo(results.source, results.deleted[0].sendingStatus)
            ClientUtils.runOnMain(handler) { it.onMessagesDeleted(sourceInfo, channel, results.deleted) }
        }

        // The live-state hook is posted once per batch that has any change, after the three
        // callbacks.
        if (results.hasChanges()) {
            ClientUtils.runOnMain(this) {
                notifyMessagesChangedIfNeeded(results.source)
            }
        }
    }

    private fun onLiveStateChanged(forced: Boolean) {
        // Intentionally empty.
    }

    /* channel manager events */
    override fun onChannelDeleted2(collectionEventSource: CollectionEventSource, channelUrl: String) {
        Logger.debug(">> MessageCollection::onChannelDeleted() source=$collectionEventSource")
        // Channel-manager events are forwarded only for this collection's channel.
        if (isCurrentChannel(channelUrl)) {
            notifyChannelDeleted(collectionEventSource, channelUrl)
        }
    }

    override fun onChannelEvent(collectionEventSource: CollectionEventSource, channel: GroupChannel) {
        Logger.debug(">> MessageCollection::onChannelUpdated() source=$collectionEventSource")
        if (isCurrentChannel(channel.url)) {
            notifyChannelUpdated(collectionEventSource, channel)
        }
    }

    override fun onMemberCountChanged(collectionEventSource: CollectionEventSource, channels: List<GroupChannel>) {
        Logger.debug(">> MessageCollection::onChannelsUpdated() source=$collectionEventSource")
        // Only the entry for this channel is forwarded, as a channel update.
        val updatedChannel: GroupChannel? = channels.find { isCurrentChannel(it.url) }
        if (updatedChannel != null) notifyChannelUpdated(collectionEventSource, updatedChannel)
    }

    /* Message CUD */
    override fun onMessageReceived(collectionEventSource: CollectionEventSource, channel: GroupChannel, message: BaseMessage) {
        Logger.debug(">> MessageCollection::onMessageAdded() source=$collectionEventSource")
        // Live messages are taken in only while the window sits at the newest end; otherwise they
        // are left for a later loadNext2 to bring in.
        if (isCurrentChannel(channel.url) && hasNext.not()) {
            val upsert = buildUpsertResult(collectionEventSource, listOf(message))
            // view and db synced
            if (upsert.added.isNotEmpty() && cacheSynced.get()) {
                // Only the first added message's timestamp is used, because this path passes in a
                // single message.
                latestTs.updateMax(upsert.added[0].createdAt)
            }
            notifyCacheUpsertResults2(upsert)
        }
    }

    override fun onMessageDeleted2(collectionEventSource: CollectionEventSource, channel: GroupChannel, msgId: Long) {
        Logger.debug(">> MessageCollection::onMessageDeleted() source=$collectionEventSource, msgId=$msgId")
        if (isCurrentChannel(channel.url)) {
            // removeById returns null when the message was not loaded, and then nothing is
            // reported.
            val message = messageList.removeById(msgId)
            if (message != null) removeMessagesAndNotify(collectionEventSource, listOf(message))
        }
    }

    /**
     * Every update batch goes through classification, so an updated message may equally be added
     * to, kept in or removed from the window.
     */
    override fun onMessagesUpdated(collectionEventSource: CollectionEventSource, channel: GroupChannel, messages: List<BaseMessage>) {
        Logger.debug(">> MessageCollection::onMessageUpdated() source=$collectionEventSource")
        if (isCurrentChannel(channel.url)) {
            notifyCacheUpsertResults2(buildUpsertResult(collectionEventSource, messages))
        }
    }

    override fun onConnected() {
        // After a reconnect the window is no longer known to match the server until a fill
        // completes again.
        cacheSynced.set(false)
    }

    override fun onDisconnected() {
        // Runs the channel re-check, changelog request and gap check of checkChanges3.
        checkChanges3()
    }

    /**
     * Reads all of the channel's local messages from the cache manager rather than from the
     * window, sorted by createdAt in the params direction. The result is empty before initialize
     * has started.
     */
    fun getSortedMessagesList(): List<BaseMessage> {
        if (!lifecycle.initializeStarted()) {
            Logger.warn("Collection is not initialized.")
            return listOf()
        }
        return context.channelCacheManager.getLocalMessages(channel).sortedWith(comparator)
    }

    /**
     * Same as getSortedMessagesList but limited to unsent messages.
     */
    val sortedMessages: List<BaseMessage>
        get() {
            if (!lifecycle.initializeStarted()) {
                Logger.warn("Collection is not initialized.")
                return listOf()
            }
            return context.channelCacheManager.getUnsentMessages(channel).sortedWith(comparator)
        }

    /**
     * Requires the lifecycle to have reached the cache stage; before that it logs a warning and
     * returns false whatever hasNext holds.
     */
    fun canLoadNext(): Boolean {
        if (!lifecycle.initializeCache()) {
            Logger.warn("Collection is not initialized.")
            return false
        }
        return hasNext
    }

    fun canLoadPrevious(): Boolean {
        if (!lifecycle.initializeCache()) {
            Logger.warn("Collection is not initialized.")
            return false
        }
        return hasPrevious
    }

    override fun register() {
        super.register()

        // Channel events for this collection. Each callback checks the channel, and most also
        // check that the collection is initialized.
        context.channelManager.addChannelHandler(handlerId, object : ChannelMessageListener {
            override fun onBroadcastEventReceived(event: BroadcastEvent) {
                if (!isCurrentChannel(channel.url)) return

                if (!isInitialized) return
                // Poll work runs on threadExecutor because it reads both the window and the poll
                // cache.
                threadExecutor.submit {
                    var out: List<UserMessage> = pollMessagesById(event.poll.id)

                    // A cached poll state replaces each message's poll wholesale. Without one, the
                    // event is applied to each message, and only the messages it changed are
                    // reported.
                    val poll = context.pollCacheManager.findPollState(event.poll.id)
                    if (poll != null) {
                        out.forEach { it.poll = poll }
                    } else {
                        out = out.filter { it.applyPollUpdateEvent(event) }
                    }

                    onMessagesUpdated(CollectionEventSource.EVENT_POLL_UPDATED, channel, out)
                }
            }

            override fun onFeedbackEventReceived(event: FeedbackEvent) {
                if (!isCurrentChannel(channel.url)) return

                if (!isInitialized) return

                // Votes are tracked only when the params ask for poll details.
                if (params.messagePayloadFilter.includePollDetails) {
                    threadExecutor.submit {
                        var out: List<UserMessage> = pollMessagesById(event.pollId)

                        val poll = context.pollCacheManager.findPollState(event.pollId)

                        // Here the cached poll is used only when it carries details.
                        if (poll?.details != null) {
                            out.forEach { it.poll = poll }
                        } else {
                            out = out.filter { it.applyPollVoteEvent(event) }
                        }

                        onMessagesUpdated(CollectionEventSource.EVENT_POLL_VOTED, channel, out)
                    }
                }
            }

            override fun onMessageSent2(channel: BaseChannel, message: BaseMessage) {
            }

            override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
            }

            override fun onMessageUpdated2(channel: BaseChannel, message: BaseMessage) {
                // Goes through onMessagesUpdated, which checks the channel URL and classifies the
                // message against the window.
                if (channel is GroupChannel) {
                    onMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_UPDATED, channel, listOf(message))
                }
            }

            override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {
                if (isCurrentChannel(channel.url)) {
                    if (channel is GroupChannel) {
                        if (!isInitialized) return
                        // Reactions and thread info apply only to messages already in the window,
                        // and are reported only when applying them changed the message.
                        val message = messageList.findMessageById(reactionEvent.messageId)

                        if (message != null && message.applyReactionEvent(reactionEvent)) {
                            onMessagesUpdated(CollectionEventSource.EVENT_REACTION_UPDATED, channel, listOf(message))
                        }
                    }
                }
            }

            override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {
                if (isCurrentChannel(channel.url)) {
                    if (channel is GroupChannel) {
                        if (!isInitialized) return
                        val message = messageList.findMessageById(threadInfoUpdateEvent.targetMessageId)

                        if (message != null && message.applyThreadInfoUpdate(threadInfoUpdateEvent)) {
                            onMessagesUpdated(CollectionEventSource.EVENT_THREAD_INFO_UPDATED, channel, listOf(message))
                        }
                    }
                }
            }
        })

        // Local cache upserts, such as pending, failed, resent and sent messages, reach the window
        // through this listener.
        context.channelCacheManager.subscribe(localHandlerId, object : UpsertResultHandler {
            override fun onUpserted(upsertResult: MessageChange) {
                dev("upsert result: $upsertResult")
                val upserted = upsertResult.upsertedMessage
                val deleted = upsertResult.deletedMessage
                if (!isCurrentChannel(upserted.channelUrl)) {
                    dev("doesn't belong to current channel. current: ${channel.url}, upserted channel: ${upserted.channelUrl}")
                    return
                }

                if (upsertResult.changeType == MessageChange.ChangeType.NOTHING) {
                    dev("result type NOTHING")
                    return
                }

                // Messages the params reject are ignored whatever their change type.
                if (!params.accept(upserted)) {
                    dev("message doesn't belong to param")
                    return
                }

                when (upsertResult.changeType) {
                    MessageChange.ChangeType.PENDING_CREATED -> {
                        // Replies wait on threadExecutor for their parent to be resolved before
                        // they are added.
                        if (upserted.parentMessageId > 0) {
                            queueParentLookup(upserted)
                        } else {
                            addMessagesAndNotify(
                                CollectionEventSource.LOCAL_MESSAGE_PENDING_CREATED,
                                listOf(upserted),
                            )
                        }
                    }
                    MessageChange.ChangeType.PENDING_TO_FAILED -> {
                        // A failure is reported only when the upsert also names a deleted message.
                        if (deleted != null) updateMessagesAndNotify(CollectionEventSource.LOCAL_MESSAGE_FAILED, listOf(upserted))
                    }
                    MessageChange.ChangeType.FAILED_TO_PENDING -> {
                        updateMessagesAndNotify(CollectionEventSource.LOCAL_MESSAGE_RESEND_STARTED, listOf(upserted))
                    }

                    MessageChange.ChangeType.PENDING_TO_SUCCEEDED,
                    MessageChange.ChangeType.FAILED_TO_SUCCEEDED,
                    -> {
                        // At the newest end, a succeeded message not already loaded is inserted
                        // directly and reported as a sent update. latestTs follows it only while
                        // cacheSynced is set.
                        if (!hasNext) {
                            val newList = messageList.getNewMessages(listOf(upserted))
                            if (newList.isNotEmpty()) {
                                if (cacheSynced.get()) {
                                    latestTs.updateMax(newList[0].createdAt)
                                }
                                updateMessagesAndNotify(
                                    CollectionEventSource.EVENT_MESSAGE_SENT,
                                    newList,
                                )
                            }
                        } else {
                            // Away from the newest end the message cannot simply be inserted, so
                            // the next page is loaded first. If the message then landed in the
                            // window, it is reported as sent; otherwise the replaced pending or
                            // failed message is removed from the view.
                            if (deleted != null) {
                                loadNext2 { list, e ->
                                    if (messageList.containsMessage(upserted)) {
                                        latestTs.updateMax(upserted.createdAt)
                                        updateMessagesAndNotify(
                                            CollectionEventSource.EVENT_MESSAGE_SENT,
                                            listOf(upserted),
                                        )
                                    } else {
                                        removeMessagesAndNotify(
                                            CollectionEventSource.EVENT_MESSAGE_SENT,
                                            listOf(deleted),
                                        )
                                    }
                                }
                            }
                        }
                    }
                    MessageChange.ChangeType.TRANSLATED -> {
                        // Translations matter only for messages already in the window.
                        val updatedSuccessfully = messageList.updateIfPresent(upserted)

                        if (updatedSuccessfully) {
                            updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_UPDATED, listOf(upserted))
                        }
                    }
                    else -> {}
                }

                when (upsertResult.changeType) {
                    MessageChange.ChangeType.PENDING_CREATED,
                    MessageChange.ChangeType.PENDING_TO_SUCCEEDED,
                    -> {
                        onMessagesCleared()
                    }
                    MessageChange.ChangeType.PENDING_TO_FAILED,
                    MessageChange.ChangeType.FAILED_TO_PENDING,
                    -> {
                        onMessagesCleared()
                        onMessagesSynced()
                    }
                    MessageChange.ChangeType.FAILED_TO_SUCCEEDED -> onMessagesSynced()
                    else -> {}
                }
            }

            override fun onCanceled(canceledMessage: BaseMessage) {
                if (!isCurrentChannel(canceledMessage.channelUrl)) return
                updateMessagesAndNotify(CollectionEventSource.LOCAL_MESSAGE_CANCELED, listOf(canceledMessage))
                onMessagesCleared()
            }
        })
    }

    override fun unregister() {
        super.unregister()
        dev("unregister")
        context.channelManager.getChannelHandler(true, handlerId)
        // Removes the local cache listener registered under localHandlerId, after the base class
        // teardown.
        context.channelCacheManager.unsubscribe(localHandlerId)
    }

    fun requestChangeLogs2() {
        dev(">> MessageCollection::requestChangeLogs()")
        // Changelogs are requested only once INITIALIZED. The ExpiringItem supplies the saved
        // token and the timestamp to sync from, and expiring it clears the token.
        if (!isInitialized) return
        loader.requestChangeLogs5(
            object : ExpiringItem {
                override fun getKey(): String? {
                    return requestToken
                }

                override fun getExpiresAt(): Long {
                    // Prefers the channel's own changelog timestamp. If that is not positive, the
                    // oldest loaded message is used, and with an empty window the context base.
                    // For example, a channel timestamp of 0 with an oldest loaded createdAt of
                    // 1000 gives 1000.
                    val channelLastSyncedTs = channel.changeLogTs.get()
                    dev("channelLastSyncedTs= $channelLastSyncedTs")

                    if (channelLastSyncedTs > 0) {
                        return channelLastSyncedTs
                    }

                    val lastUpdate = messageList.getLast()
                    if (lastUpdate != null) {
                        dev("oldestMessage=${lastUpdate.messageId}, ts=${lastUpdate.createdAt}")
                        return lastUpdate.createdAt
                    }
                    dev("changelogBaseTs=${context.changelogBaseTs}")
                    return context.changelogBaseTs
                }

                override fun expire() {
                    setRequestToken(null)
                }
            },
            object : MessageChangeLogHandler {
                override fun onChangeLogReceived(updated: List<BaseMessage>, deleted: List<Long>, s1: String?) {
                    // The returned token is kept for the next request. Updated messages are
                    // classified and applied, deleted ids are removed from the window, and
                    // everything is reported as one MESSAGE_CHANGELOG batch.
                    setRequestToken(s1)

                    // merge & notify to ui
                    val out = buildUpsertResult(CollectionEventSource.MESSAGE_CHANGELOG, updated)
                    out.addDeleted(messageList.removeByIds(deleted))
                    notifyCacheUpsertResults2(out)
                }
            },
        )
    }

    fun removeFailedMessages2(failedMessages: List<BaseMessage>, handler: RequestIdsCallback?) {
        // Before initialize has started, CREATED and DISPOSED answer with errors on the main
        // thread; otherwise the removal runs on threadExecutor.
        dev(">> MessageCollection::removeFailedMessages(). size: ${failedMessages.size}. lifecycle: $lifecycle")

        if (!lifecycle.initializeStarted()) {
            ClientUtils.runOnMain(handler) {
                when (lifecycle) {
                    CollectionLifecycle.CREATED -> it.onRequestIdsCompleted(null, SendbirdException("Collection has not been initialized.", 800100))
                    CollectionLifecycle.DISPOSED -> it.onRequestIdsCompleted(null, SendbirdException("Collection has been disposed.", 800600))
                    else -> {}
                }
            }
            return
        }
        threadExecutor.submit { removeFailedMessagesTask(this, failedMessages, handler) }
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the lifecycle checks and start
     * loading. On a normal run the callback hears twice, once for the cache stage and once for the
     * API stage.
     */
    @Synchronized
    fun initialize(initPolicy: CacheSyncMode, handler: MessageQueryCallback?) {
        dev(">> MessageCollection::init(), startingPoint=$startingPoint")

        if (isDisposed) {
            ClientUtils.runOnMain(handler) {
                it.onApiMessagesLoaded(null, SendbirdException("Collection has been disposed.", 800600))
            }
            return
        }

        if (lifecycle.initializeStarted()) {
            ClientUtils.runOnMain(handler) {
                it.onApiMessagesLoaded(null, SendbirdException("Collection has been initialized already.", 800100))
            }
            return
        }
        // Set before anything is submitted, so a second call is rejected at once.
        lifecycle = CollectionLifecycle.INITIALIZE_STARTED

        // Fills the window from local cache around startingPoint. The lifecycle moves to
        // INITIALIZED_CACHE even on failure, so the API stage still runs and the caller gets
        // either the cached window or the error.
        fun loadCache() {
            val e1 = AtomicReference<Exception?>(null)
            try {
                if (isDisposed) throw SendbirdException("Collection has been disposed.", 800600)

                val cachedList = loader.loadPreviousAndNextFromCache2(startingPoint)

                dev("initialize::cachedList size: ${cachedList.size}")
                messageList.addMessages(cachedList)
            } catch (exc: Exception) {
                Logger.warn(exc)
                e1.set(exc)
            } finally {
                lifecycle = CollectionLifecycle.INITIALIZED_CACHE

                ClientUtils.runOnMain(this) {
                    if (e1.get() == null) {
                        onLiveStateChanged(true)
                        // The whole window is reported, which at this stage holds only the cached
                        // messages.
                        handler?.onCachedMessagesLoaded(it.messageList.messages, null)
                    } else {
                        handler?.onCachedMessagesLoaded(null, SendbirdException(e1.get()!!))
                    }
                }
            }
        }

        // Loads around startingPoint from the API, merges the page into the window, recomputes the
        // paging flags and resets the synced span to the window's bounds. Whatever the outcome,
        // the lifecycle becomes INITIALIZED and changelogs are requested before the caller is
        // told.
        fun loadApi() {
            val out = AtomicReference<LoadResult?>(null)
            val e = AtomicReference<SendbirdException?>(null)
            try {
                if (isDisposed) throw SendbirdException("Collection has been disposed.", 800600)

                val result = loader.loadPreviousAndNextWithoutCache2(startingPoint)
                dev("initialize::apiList size: ${result.messages.size}, policy: $initPolicy")

                // Replace remove cached message here if cache policy is CACHE_AND_REPLACE_BY_API
                if (initPolicy == CacheSyncMode.CACHE_AND_REPLACE_BY_API) messageList.clear()

                val added = removeUpsertFailures(messageList.getNewMessages(result.messages), result.upsertResults)
                out.set(LoadResult(added, MessageStatusUtils.extractMessages(result.upsertResults)))

                var size = this.messageList.size
                dev("params size: [${params.previousResultSize},${params.nextResultSize}]")
                dev(
                    "count before/after: [${messageList.countBefore(
                        startingPoint,
                        true,
                    )} / ${messageList.countAfter(startingPoint, true)}]",
                )

                // With previousResultSize 30, at least 30 loaded messages before startingPoint
                // keep older paging on.
                hasPrevious = (
                    size > 0 && messageList.countBefore(startingPoint, true) >=
                        params.previousResultSize
                )
                hasNext = (
                    size > 0 && messageList.countAfter(startingPoint, true) >= params.nextResultSize
                )

                dev("++ hasPrevious=$hasPrevious, hasNext=$hasNext")

                // As in loadNextTask, cache-only messages newer than the newest loaded one are
                // appended when the server has nothing newer.
                if (!hasNext) {
                    val latest: BaseMessage? = messageList.getFirst()
                    val ots = latest?.createdAt ?: 0
                    val fromCacheList = loader.loadNextFromCacheByEnd2(ots)
                    val cachedList = messageList.getNewMessages(fromCacheList)
                    if (cachedList.isNotEmpty()) out.get()!!.messages.addAll(cachedList)
                    dev("-- list size = ${cachedList.size}")
                    size = this.messageList.size
                }

                // The synced span is assigned with set to exactly the loaded bounds, replacing the
                // constructor defaults.
                if (size != 0) {
                    val last = messageList.getLast()
                    if (last != null) oldestTs.set(last.createdAt)
                    val first = messageList.getFirst()
                    if (first != null) latestTs.set(first.createdAt)
                }
            } catch (exc: Exception) {
                dev("Failed from api: ${exc.message}")

                // After an API failure, the cached messages decide how much can be treated as
                // synced. The whole window counts if the channel's message chunk covers it.
                // Otherwise only the newest message counts for a Long.MAX_VALUE start, only the
                // oldest for a 0 start, and nothing for any other start. The paging flags keep the
                // values set before loading.
                if (messageList.size > 0) {
                    val messages: List<BaseMessage> = messageList.messages
                    val channelChangeLogTs = channel.messageChunk
                    if (channelChangeLogTs != null && channelChangeLogTs.containsMessages(messages)) {
                        dev("expanding syncedTs")
                        val last = messageList.getLast()
                        if (last != null) oldestTs.set(last.createdAt)
                        val first = messageList.getFirst()
                        if (first != null) latestTs.set(first.createdAt)
                    } else if (startingPoint == Long.MAX_VALUE) {
                        dev("setting syncedTs to latest message[${messageList.getFirst()?.createdAt}]. (sp=Long.MAX_VALUE)")
                        val first = messageList.getFirst()
                        if (first != null) {
                            latestTs.set(first.createdAt)
                            oldestTs.set(first.createdAt)
                        }
                    } else if (startingPoint == 0L) {
                        dev("setting syncedTs to oldest message[${messageList.getLast()?.createdAt}]. (sp=0)")
                        val last = messageList.getLast()
                        if (last != null) {
                            latestTs.set(last.createdAt)
                            oldestTs.set(last.createdAt)
                        }
                    }
                }

                e.set(SendbirdException(exc))
            } finally {
                // Set in finally, so even a failed API load leaves the collection INITIALIZED and
                // able to page and receive events.
                lifecycle = CollectionLifecycle.INITIALIZED
                requestChangeLogs2()
                ClientUtils.runOnMain(this) {
                    if (e.get() != null) {
                        handler?.onApiMessagesLoaded(null, e.get())
                    } else {
                        it.notifyLiveChanged()
                        handler?.onApiMessagesLoaded(out.get()!!.messages, null)
                        val upsertToSent = out.get()!!.upsertToSent
                        if (upsertToSent.isNotEmpty()) {
                            it.updateMessagesAndNotify(CollectionEventSource.EVENT_MESSAGE_SENT, upsertToSent)
                        }
                    }
                }
            }
        }
        threadExecutor.submit {
            // If the lifecycle has already reached the cache stage when this runs, the cache
            // callback gets an error and nothing is loaded.
            if (lifecycle.initializeCache()) {
                ClientUtils.runOnMain(handler) {
                    it.onCachedMessagesLoaded(null, SendbirdException("Collection has been initialized already.", 800100))
                }
                return@submit
            }
            // The reset happens on the worker, just before loading, so the flags and the window
            // start fresh for this run.
            hasPrevious = true
            hasNext = startingPoint != Long.MAX_VALUE
            messageList.clear()
            loadCache()
            loadApi()
        }
    }

    @Throws(SendbirdException::class)
    private fun ensureInitialized2() {
        // Throws only while initialize has not started, with separate errors for disposal and for
        // not being initialized; any later lifecycle passes.
        if (!lifecycle.initializeStarted()) {
            when (lifecycle) {
                CollectionLifecycle.DISPOSED -> throw SendbirdException("Collection has been disposed.", 800600)
                CollectionLifecycle.CREATED -> throw SendbirdException("Collection has not been initialized.", 800100)
                else -> {}
            }
        }
    }

    override fun dispose2() {
        // Runs under the base lock. It releases the channel cache, stops all four executors at
        // once, disposes the loader and clears both paging flags, so canLoadNext and
        // canLoadPrevious return false.
        synchronized(lock) {
            Logger.debug(">> MessageCollection::dispose()")
            super.dispose2()
            context.channelCacheManager.releaseChannel(channel)
            context.channelCacheManager.setChannelInUse(channel, false)
            threadExecutor.shutdownNow()
            nextGapExecutor.shutdownNow()
            previousGapExecutor.shutdownNow()
            gapCheckExecutor.shutdownNow()
            loader.dispose4()
            hasNext = false
            hasPrevious = false
            setHandler(null)
        }
    }

    override fun onCurrentUserLeft(collectionEventSource: CollectionEventSource, channel: GroupChannel) {
        // Leaving the channel is reported the same way as its deletion.
        onChannelDeleted2(collectionEventSource, channel.url)
    }

    fun setHandler(handler: MessageCollectionHandler?) {
        // Once disposed, a handler can no longer be set; the call is logged and ignored.
        if (isDisposed) {
            Logger.warn(
                "MessageCollectionHandler is not set because collection has been disposed",
            )
            return
        }
        this.handler = handler
    }
}
