/*
 * Back-fills a group channel's locally cached messages by paging through the message-list API in
 * both directions from the channel's known synced range. run picks the direction: with no range it
 * pages backward from Long.MAX_VALUE; otherwise it pages forward from the range's latest timestamp
 * and backward from its oldest, either one after the other or at once on two single-thread
 * executors. Each page is upserted into the cache and merged into channel.messageChunk, and the
 * channel is saved. The range keeps growing until a page no longer connects, a loop limit is hit
 * or the executor stops. Instances are ordered by a priority flag, then by creation time.
 */
package messagesync

import app.channel.query.MessageListParams
import app.chat2.ChatConfig
import app.common.util.Either
import app.common.util.HashUtils
import app.common.util.Response
import com.sendbird.android.exception.SendbirdException
import app.net.RequestProfile
import app.request.MessageListRequest
import channel.ChannelType
import channel.GroupChannel
import chat.logger.LogTag
import chat.logger.Logger
import chat.message.BaseMessage
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max

/**
 * maxLoopCount holds the page limits for the backward (first) and forward (second) loops, where -1
 * means no limit; fetchCount is the page size of every request.
 */
internal class MessageSync(
    private val context: ChatConfig,
    val channel: GroupChannel,
    private val maxLoopCount: Pair<Int, Int> = -1 to -1,
    private val fetchCount: Int = 100,
) : Comparable<MessageSync> {
    /**
     * Cleared once by dispose; after that both submit methods throw instead of queuing work.
     */
    var isLive = true
        private set
    /**
     * Separate single-thread executors let a forward and a backward load run at the same time
     * while each direction stays serial.
     */
    private val prevWorker = Executors.newSingleThreadExecutor()
    private val nextWorker = Executors.newSingleThreadExecutor()
    /**
     * 0 by default and 1 after prioritize; compared before createdAt in compareTo.
     */
    private val priority = AtomicInteger(0)
    private val createdAt = AtomicLong(System.currentTimeMillis())

    /**
     * Loop guard checked after each page: paging continues only while the executor is running and
     * the channel's messages are persisted to the local cache.
     */
    private fun ExecutorService.canLoadMore(): Boolean {
        return isActive() && (context.isLocalCacheEnabled && channel.isPersistentGroup())
    }

    private fun shouldLoadNext(): Boolean {
        // Forward loading is needed unless the last message's timestamp equals the range's
        // latestTs, e.g. lastMessage at 500 and latestTs 500 gives false; with no last message it
        // defaults to true.
        return channel.lastMessage?.createdAt?.let { it != channel.messageChunk?.latestTs } ?: true
    }

    /**
     * Grows the channel's synced range by a loaded page. False for an empty page or one that does
     * not touch the range, which ends the loop.
     */
    private fun GroupChannel.updateMessageChunk(chunk: MessageChunk?): Boolean {
        if (chunk == null) return false
        // With no existing range the page becomes the range as is and the loop continues.
        val current = messageChunk ?: return true.also { messageChunk = chunk }
        return current.merge(chunk)
    }

    private fun pause() {
        // Throttles between pages; it runs on the worker thread, so it blocks only that direction.
        Thread.sleep(context.userCache.delayMillis())
    }

    private fun loadMessages(channel: GroupChannel, ts: Long, params: MessageListParams): List<BaseMessage> {
        Logger.info(LogTag.MESSAGE_SYNC, "loadFrom $ts, limit=(${params.previousResultSize},${params.nextResultSize})")
        // Anchors the query at a timestamp rather than a message id, with page sizes taken from
        // params, so one builder serves both directions.
        val request = MessageListRequest(
            isOpenChannel = false,
            channelUrl = channel.url,
            parentMessageId = 0,
            idOrTimestamp = Either.Right(ts),
            messageListParams = params,
            replyType = params.replyType,
            shouldShowSubchannelMessagesOnly = false,
            okHttpType = RequestProfile.BACK_SYNC,
        )
        // Blocks the worker until the request queue answers; a failure is rethrown, ends the
        // submitted task and reaches run wrapped in ExecutionException from the Future's get.
        val messages = when (val result = context.requestQueue.sendRequest(request).get()) {
            is Response.Success -> {
                val json = result.value
                // A missing or unreadable messages field yields null and so an empty page rather
                // than an error.
                val messagesJson: JsonArray? = if (!json.has("messages")) {
                    null
                } else {
                    try {
                        when (val element = json.get("messages")) {
                            is JsonPrimitive -> try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                Logger.error("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject -> element as JsonArray
                            is JsonArray -> element
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    }
                }
                // Entries that are not objects are dropped; JSON nulls are skipped without
                // logging.
                val messageObjects = messagesJson?.mapNotNull { element ->
                    try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        if (element !is JsonNull) {
                            Logger.error("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
                        }
                        null
                    }
                } ?: emptyList()
                // Entries that cannot be turned into a message are dropped, so the list can be
                // shorter than the raw array.
                messageObjects.mapNotNull { BaseMessage.createMessageFromJson(context, it, channel.url, ChannelType.GROUP) }
            }

            is Response.Failure -> {
                throw result.exception
            }
        }
        // Only persistent channels write pages to the cache; an empty page writes nothing.
        if (channel.isPersistentGroup() && messages.isNotEmpty()) {
            context.channelCacheManager.upsertMessages(messages)
        }
        return messages
    }

    private fun submitNextLoad(from: Long): Future<*> {
        // Checked on the caller's thread before anything is queued.
        if (!isLive) {
            throw SendbirdException("MessageSync is already disposed: ${channel.url}", 800100)
        }
        return nextWorker.submit {
            // Rechecked on the worker because the range may have changed while the task waited in
            // the queue.
            val shouldLoadNext = shouldLoadNext()
            val chunk = channel.messageChunk
            Logger.info(LogTag.MESSAGE_SYNC, "loading next with ${chunk?.formatRange()}, from: $from, shouldLoadNext: $shouldLoadNext")
            if (!shouldLoadNext) {
                return@submit
            }

            val maxNextLoopCount = maxLoopCount.second
            val params = MessageListParams.create(prevResultSize = 0, nextResultSize = fetchCount)
            var nextStartTs = from
            var loopCount = 0
            do {
                Logger.info(LogTag.MESSAGE_SYNC, "loading from: $nextStartTs")
                val messages = loadMessages(channel, nextStartTs, params)
                Logger.info(LogTag.MESSAGE_SYNC, "messages : ${messages.size}")
                // hasMore is true when the counted messages reach the requested page size: with
                // fetchCount 100, a count of 100 continues and 99 stops after this page.
                val hasMore = params.countMessagesNotAtTimestamp(messages, nextStartTs) >= params.nextResultSize
                // Unlike the backward loop, the page is built without hasMore.
                if (!channel.updateMessageChunk(MessageChunk.fromMessages(messages))) {
                    Logger.info(LogTag.MESSAGE_SYNC, "updateMessageChunk failed. stopping worker")
                    break
                }

                val hasNext = hasMore && channel.messageChunk != null
                context.channelCacheManager.upsertChannel2(channel)
                // The next request starts from the merged range's newest timestamp, not just this
                // page's; a null range ends the loop.
                nextStartTs = channel.messageChunk?.latestTs ?: break
                Logger.info(LogTag.MESSAGE_SYNC, "hasNext: $hasNext, chunk: ${channel.messageChunk}, nextStartTs: $nextStartTs")

                // The limit is checked before pause, so the last allowed page is not followed by a
                // delay; with limit 2 the loop stops right after the second page.
                if (maxNextLoopCount != -1 && ++loopCount >= maxNextLoopCount) {
                    break
                }

                pause()
                // hasNext is tested after pausing, so a short final page still costs one delay.
                if (!hasNext) {
                    break
                }
            } while (nextWorker.canLoadMore())
            Logger.info(LogTag.MESSAGE_SYNC, "loopCount: $loopCount, isEnabled: ${nextWorker.isActive()}")
        }
    }

    private fun submitPrevLoad(from: Long): Future<*> {
        if (!isLive) {
            throw SendbirdException("MessageSync is already disposed: ${channel.url}", 800100)
        }
        return prevWorker.submit {
            val chunk = channel.messageChunk
            Logger.info(LogTag.MESSAGE_SYNC, "loading prev with chunk: ${chunk?.formatRange()}, from: $from, prevSyncDone: ${chunk?.prevSyncDone}")
            // A range already marked as done on its older end skips all backward work.
            if (chunk?.prevSyncDone ?: false) {
                return@submit
            }

            // With no range yet, the backward loop is the only one run, so it also takes the
            // forward budget: limits (3, 2) give 5 pages. If either limit is -1 only the first is
            // used, so (-1, 2) is unlimited and (3, -1) gives 3.
            val maxPrevLoopCount = if (chunk != null) {
                maxLoopCount.first
            } else {
                if (maxLoopCount.first != -1 && maxLoopCount.second != -1) {
                    maxLoopCount.first + maxLoopCount.second
                } else {
                    maxLoopCount.first
                }
            }
            Logger.info(LogTag.MESSAGE_SYNC, "prevLoopCount: $maxPrevLoopCount")
            if (chunk != null) {
                val cachedCount = context.channelCacheManager.getCount(channel)
                // Skips the load when the cache already holds as many messages as the loop could
                // fetch, e.g. fetchCount 100 and limit 3 with 300 or more cached.
                if (maxPrevLoopCount != -1 && cachedCount >= fetchCount * maxPrevLoopCount) {
                    Logger.info(LogTag.MESSAGE_SYNC, "prev already loaded. maxPrevLoopCount: $maxPrevLoopCount, fetchCount: $fetchCount, cachedCount: $cachedCount")
                    return@submit
                }
            }

            val params = MessageListParams.create(prevResultSize = fetchCount, nextResultSize = 0)
            var nextStartTs = from
            var loopCount = 0
            do {
                Logger.info(LogTag.MESSAGE_SYNC, "loading from: $nextStartTs")
                val messages = loadMessages(channel, nextStartTs, params)
                Logger.info(LogTag.MESSAGE_SYNC, "messages : ${messages.size}")
                val hasMore = params.countMessagesNotAtTimestamp(messages, nextStartTs) >= params.previousResultSize
                // hasMore is passed to fromMessages here; the resulting prevSyncDone, read below,
                // decides whether paging continues.
                if (!channel.updateMessageChunk(MessageChunk.fromMessages(messages, hasMore))) {
                    Logger.info(LogTag.MESSAGE_SYNC, "updateMessageChunk failed. stopping worker")
                    break
                }

                val hasPrev = channel.messageChunk?.prevSyncDone != true
                context.channelCacheManager.upsertChannel2(channel)
                // The next request starts from the merged range's oldest timestamp, falling back
                // to Long.MAX_VALUE.
                nextStartTs = channel.messageChunk?.oldestTs ?: Long.MAX_VALUE
                Logger.info(LogTag.MESSAGE_SYNC, "hasPrev: $hasPrev, chunk: ${channel.messageChunk}, nextStartTs: $nextStartTs")

                if (maxPrevLoopCount != -1 && ++loopCount >= maxPrevLoopCount) {
                    break
                }

                pause()
                if (!hasPrev) {
                    break
                }
            } while (prevWorker.canLoadMore())
            Logger.info(LogTag.MESSAGE_SYNC, "loopCount: $loopCount, enabled: ${prevWorker.isActive()}")
        }
    }

    fun prioritize() {
        priority.set(1)
        // createdAt never moves backward; a prioritized instance takes the current time, placing
        // it after older instances of the same priority in the natural order.
        createdAt.set(max(System.currentTimeMillis(), createdAt.get()))
    }

    /**
     * Synchronized so overlapping run calls on one instance take turns; each call waits on its
     * futures before returning.
     */
    @Synchronized
    fun run(allowedApiCallCount: Int) {
        Logger.info(LogTag.MESSAGE_SYNC, "run : ${channel.url}. apiCallCount: $allowedApiCallCount")
        val chunk = channel.messageChunk
        if (chunk == null) {
            Logger.info(LogTag.MESSAGE_SYNC, "no chunk. loading only prev from ${Long.MAX_VALUE}")
            val future = submitPrevLoad(Long.MAX_VALUE)
            future.get()
        } else {
            Logger.info(LogTag.MESSAGE_SYNC, "starting chunk : ${chunk.formatRange()}")
            // With a budget of one call, forward and then backward run in sequence; otherwise both
            // are queued and awaited together.
            if (allowedApiCallCount == 1) {
                val shouldLoadNext = shouldLoadNext()
                Logger.info(LogTag.MESSAGE_SYNC, "loading both one by one. shouldLoadNext: $shouldLoadNext, prevSyncDone: ${chunk.prevSyncDone}")
                if (shouldLoadNext) {
                    submitNextLoad(chunk.latestTs).get()
                }

                if (!chunk.prevSyncDone) {
                    submitPrevLoad(chunk.oldestTs).get()
                }
            } else {
                val shouldLoadNext = shouldLoadNext()
                Logger.info(LogTag.MESSAGE_SYNC, "loading both simultaneously. shouldLoadNext: $shouldLoadNext")
                val futureNext = if (shouldLoadNext) submitNextLoad(chunk.latestTs) else null
                Logger.info(LogTag.MESSAGE_SYNC, "prevSyncDone : ${chunk.prevSyncDone}")
                val futurePrev = if (!chunk.prevSyncDone) submitPrevLoad(chunk.oldestTs) else null

                // Waiting on both keeps run from returning while either direction is loading; a
                // task's exception is rethrown here wrapped in ExecutionException.
                futureNext?.get()
                futurePrev?.get()
            }
        }
    }

    /**
     * Identity is the channel url alone, so two instances for the same channel are equal even with
     * different priorities; hashCode follows the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageSync
        return channel.url == other.channel.url
    }

    override fun hashCode(): Int {
        return HashUtils.hash(channel.url)
    }

    override fun compareTo(other: MessageSync): Int {
        val thisPriority = priority.get()
        val otherPriority = other.priority.get()
        return when (val result = thisPriority.compareTo(otherPriority)) {
            // Equal priorities fall back to creation time, older first in ascending order.
            0 -> createdAt.get().compareTo(other.createdAt.get())
            else -> result
        }
    }

    /**
     * A second call only logs. shutdownNow interrupts running loops, so a sleep in pause or a
     * blocking request get can end that task with an exception.
     */
    fun dispose() {
        Logger.info(LogTag.MESSAGE_SYNC, "dispose : $this")
        if (!isLive) {
            return
        }
        isLive = false

        if (prevWorker.isActive()) {
            prevWorker.shutdownNow()
        }
        if (nextWorker.isActive()) {
            nextWorker.shutdownNow()
        }
    }

    override fun toString(): String {
        return "MessageSync(channel=${channel.url}, isLive=$isLive, priority=$priority, createdAt=$createdAt)"
    }

    companion object Copier {
        /**
         * Builds a new instance with fresh executors and live state for the same channel and
         * settings, carrying over priority and createdAt so the copy sorts where the original did.
         */
        fun copy(messageSync: MessageSync): MessageSync {
            return MessageSync(
                messageSync.context,
                messageSync.channel,
                messageSync.maxLoopCount,
                messageSync.fetchCount,
            ).apply {
                priority.set(messageSync.priority.get())
                createdAt.set(messageSync.createdAt.get())
            }
        }
    }
}
