/*
 * Loads pages of one group channel's messages, either from the local cache or from the server, and
 * returns each page as a MessageLoadResult. Public loaders copy the fixed params, set only the
 * previous or the next size, and go through loadMessages (cache first, server fallback) or
 * loadMessagesWithoutCache (server, then cache upsert for persistent groups). checkHugeGap asks
 * the server whether the span around a point is too large to fill; if not, it parses the messages
 * on both sides. Changelog requests go through one shared ChangelogFetcher. Every list handed back
 * has the payload filter applied through setMessageFlags.
 */
package messagesync

import app.db2.GapCheckResult
import app.db2.MessageChange
import channel.BaseChannel
import channel.ChannelType
import channel.GroupChannel
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import database.ExpiringItem
import com.sendbird.android.exception.SendbirdException
import app.listener.MessageChangeLogHandler
import chat.logger.Logger
import app.chat2.ChatConfig
import chat.message.BaseMessage
import app.channel.query.GapCheckParams
import app.channel.query.MessageListParams
import app.channel.query.copyWithDefaultPayloadFilter
import app.request.MessageGapListRequest
import app.common.util.Either
import app.common.util.Response

/**
 * params is the base query for this channel; loaders that change page sizes or inclusiveness work
 * on params.duplicate() so the base values stay as given.
 */
internal class MessageRepository(
    private val context: ChatConfig,
    private val channel: GroupChannel,
    private val params: MessageListParams
) {

    /**
     * One fetcher per repository, shared by every requestChangeLogs call and released only through
     * dispose.
     */
    private val changeLogSync = ChangelogFetcher(context, channel)

    @Throws(Exception::class)
    private fun loadMessages(
        channel: GroupChannel,
        ts: Long,
        params: MessageListParams,
    ): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadMessages()")

        // The cache is consulted only when it is enabled and the channel's chunk covers ts;
        // otherwise control goes straight to the server call below.
        if (context.isLocalCacheEnabled) {
            if (channel.messageChunk?.containsTimestamp(ts) == true) {
                val messages = loadMessagesFromCache(ts, channel, params)

                Logger.dev(">> MessageRepository::loadMessages(). messageFromCache: ${messages.size}")

                val chunk = channel.messageChunk
                // The cached page is used only if the chunk also covers the messages the cache
                // returned.
                if (chunk != null && chunk.containsMessages(messages)) {
                    var shouldLoadFromDB = true

                    // Example: nextResultSize = 20, ts = 1000, and the cache returns 12 messages
                    // created after 1000; 12 < 20, so the cached page is dropped and the server is
                    // asked, since the cache may lack newer messages. A previous-only query
                    // (nextResultSize = 0) skips this check.
                    if (params.nextResultSize > 0) {
                        val filtered = messages.count { it.createdAt > ts }
                        if (filtered < params.nextResultSize) {
                            shouldLoadFromDB = false

                            Logger.dev(">> MessageRepository::loadMessages(). message in chunk less than limit.")
                        }
                    }

                    if (shouldLoadFromDB) {
                        Logger.dev(">> MessageRepository::loadMessages(). db messages within chunk.")

                        // The result is marked fromCache = false even though the list came from
                        // the cache; fromCache = true is set only by the failure fallback below.
                        return MessageLoadResult(false, messages)
                    }
                }
            }
        }

        // When the server call fails and local cache is on, cached messages are returned with
        // fromCache = true instead of the error. With cache off the exception propagates.
        return try {
            loadMessagesWithoutCache(channel, ts, params)
        } catch (e: Exception) {
            if (!context.isLocalCacheEnabled) {
                throw e
            }

            val messages = loadMessagesFromCache(ts, channel, params)
            MessageLoadResult(
                fromCache = true,
                messages = messages,
            )
        }.also { Logger.infof("++ load messages result size : ${it.messages.size}") }
    }

    /**
     * Returns an empty list when the cache is off; otherwise the cache manager's list is returned
     * with the payload filter already applied in place.
     */
    private fun loadMessagesFromCache(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
    ): List<BaseMessage> {
        Logger.dev(">> MessageRepository::loadMessagesFromCache()")

        return if (!context.isLocalCacheEnabled) {
            emptyList()
        } else {
            context.channelCacheManager.loadMessages(ts, channel, params).also {
                Logger.dev(">> MessageRepository::loadMessagesFromCache(). list: ${it.size}")
                setMessageFlags(params, it)
            }
        }
    }

    @Throws(Exception::class)
    private fun loadMessagesWithoutCache(
        channel: BaseChannel,
        ts: Long,
        params: MessageListParams
    ): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadMessagesWithoutCache()")

        // The request uses the copy with the default payload filter, while setMessageFlags below
        // still applies the caller's own params filter.
        val workingParams = params.copyWithDefaultPayloadFilter()
        val loader = context.messageManager
        val messages = loader.fetchMessageList(channel, Either.Right(ts), workingParams)

        Logger.dev(">> MessageRepository::loadMessagesWithoutCache. messages: ${messages.size}")

        // Only persistent groups are written to the cache, and an empty server page skips the
        // upsert call; the upsert changes are passed up in the result.
        val upsertResults = if (!channel.isPersistentGroup() || messages.isEmpty()) {
            emptyList()
        } else {
            context.channelCacheManager.upsertMessages(messages, false)
        }

        Logger.dev(">> MessageRepository::loadMessagesWithoutCache. upsertResults: ${upsertResults.size}")

        setMessageFlags(params, messages)

        return MessageLoadResult(
            fromCache = false,
            messages = messages,
            upsertResults = upsertResults,
        )
    }

    /**
     * Previous size is forced to 0, so only messages after ts are asked for; inclusive decides
     * whether a message at ts itself is included. The cache-first route is taken only when the
     * cache is on and withoutCache is false.
     */
    @Throws(Exception::class)
    private fun loadNextInternal(
        ts: Long,
        withoutCache: Boolean,
        inclusive: Boolean,
        limit: Int,
    ): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadNext()")

        val workingParams = params.duplicate().also {
            it.previousResultSize = 0
            it.inclusive = inclusive
            it.nextResultSize = limit
        }

        return if (context.isLocalCacheEnabled && !withoutCache) {
            loadMessages(channel, ts, workingParams)
        } else {
            loadMessagesWithoutCache(channel, ts, workingParams)
        }
    }

    /**
     * Mirror of loadNextInternal: next size is forced to 0, so only messages before ts are asked
     * for, with limit as the page size.
     */
    @Throws(Exception::class)
    private fun loadPreviousInternal(
        ts: Long,
        withoutCache: Boolean,
        inclusive: Boolean,
        limit: Int,
    ): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadPrevious()")

        val workingParams = params.duplicate().also {
            it.nextResultSize = 0
            it.inclusive = inclusive
            it.previousResultSize = limit
        }

        return if (context.isLocalCacheEnabled && !withoutCache) {
            loadMessages(channel, ts, workingParams)
        } else {
            loadMessagesWithoutCache(channel, ts, workingParams)
        }
    }

    /**
     * Returns (true, null) when the server reports a huge gap, and (false, result) with both
     * sides' messages otherwise. A failed response throws its exception.
     */
    @Throws(SendbirdException::class)
    fun checkHugeGap(hugeGapParams: GapCheckParams): Pair<Boolean, GapCheckResult?> {
        Logger.dev(">> MessageRepository::checkHugeGap(). params: $hugeGapParams")

        val request = MessageGapListRequest(
            messageListParams = params.copyWithDefaultPayloadFilter(),
            hugeGapParams = hugeGapParams,
            currentUser = context.session,
        )
        // get() blocks the calling thread until the request completes.
        val response = context.requestQueue.sendRequest(request).get()
        when (response) {
            is Response.Success -> {
                val json = response.value!!
                // Object and array values can never be cast to the expected type; the failure is logged below.
                var isHugeGap = try {
                    // A missing, null or non-boolean is_huge_gap ends as false, so the response is
                    // then treated as fillable and its message arrays are parsed.
                    when (val element = json["is_huge_gap"]) {
                        is JsonPrimitive -> try {
                            element.asBoolean
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : ${Boolean::class.javaObjectType.simpleName}, actual: $element")
                            null
                        }
                        is JsonObject, is JsonArray -> element as Boolean
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.debug(e)
                    null
                } ?: false

                if (!isHugeGap) {
                    // prev_messages must be an array. A primitive throws on asJsonArray and yields
                    // null. A missing or null key gives an empty list. Array elements that are not
                    // objects are dropped, and only non-null ones are logged.
                    val prevMessages = try {
                        when {
                            json.has("prev_messages") -> when (val element = json["prev_messages"]) {
                                is JsonPrimitive -> try {
                                    element.asJsonArray
                                } catch (e: Exception) {
                                    Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                    null
                                }
                                is JsonObject -> element as JsonArray
                                is JsonArray -> element
                                else -> null
                            }
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    }?.mapNotNull {
                        try {
                            it.asJsonObject
                        } catch (e: Exception) {
                            if (it !is JsonNull) {
                                Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                            }
                            null
                        }
                    } ?: emptyList()
                    // Entries that createMessageFromJson cannot turn into a message come back as
                    // null and are dropped by mapNotNull.
                    val prevMessageList = prevMessages.mapNotNull {
                        BaseMessage.createMessageFromJson(context, it, channel.url, ChannelType.GROUP)
                    }
                    // Same parsing as prev_messages, applied to next_messages.
                    val nextMessages = try {
                        when {
                            json.has("next_messages") -> when (val element = json["next_messages"]) {
                                is JsonPrimitive -> try {
                                    element.asJsonArray
                                } catch (e: Exception) {
                                    Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                    null
                                }
                                is JsonObject -> element as JsonArray
                                is JsonArray -> element
                                else -> null
                            }
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    }?.mapNotNull {
                        try {
                            it.asJsonObject
                        } catch (e: Exception) {
                            if (it !is JsonNull) {
                                Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                            }
                            null
                        }
                    } ?: emptyList()
                    val nextMessageList = nextMessages.mapNotNull {
                        BaseMessage.createMessageFromJson(context, it, channel.url, ChannelType.GROUP)
                    }
                    // A missing or unreadable prev_hasmore counts as false, meaning no more
                    // earlier messages.
                    val hasHasPreviousMessages = try {
                        when (val element = json["prev_hasmore"]) {
                            is JsonPrimitive -> try {
                                element.asBoolean
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${Boolean::class.javaObjectType.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as Boolean
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    } ?: false
                    // A missing or unreadable next_hasmore counts as false, meaning no more later
                    // messages.
                    val hasNextMessages = try {
                        when (val element = json["next_hasmore"]) {
                            is JsonPrimitive -> try {
                                element.asBoolean
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${Boolean::class.javaObjectType.simpleName}, actual: $element")
                                null
                            }
                            is JsonObject, is JsonArray -> element as Boolean
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                        null
                    } ?: false
                    // Previous messages are upserted before next ones, so upsertResults lists
                    // their changes in that order. Non-persistent groups return an empty change
                    // list.
                    val upsertResults = mutableListOf<MessageChange>()
                    if (channel.isPersistentGroup()) {
                        if (prevMessageList.isNotEmpty()) {
                            upsertResults.addAll(context.channelCacheManager.upsertMessages(prevMessageList, false))
                        }
                        if (nextMessageList.isNotEmpty()) {
                            upsertResults.addAll(context.channelCacheManager.upsertMessages(nextMessageList, false))
                        }
                    }

                    // The filter is applied after the upserts, so the cache writes above run
                    // before applyFilter touches these messages.
                    setMessageFlags(params, prevMessageList)
                    setMessageFlags(params, nextMessageList)

                    return false to GapCheckResult(
                        prevMessageList,
                        nextMessageList,
                        hasHasPreviousMessages,
                        hasNextMessages,
                        upsertResults,
                    )
                }
            }

            is Response.Failure -> throw response.exception
        }

        // Reached only when isHugeGap is true; the caller gets no messages and must handle the gap
        // another way.
        return true to (null)
    }

    fun dispose() {
        Logger.dev(">> MessageRepository::dispose()")
        changeLogSync.dispose()
    }

    /**
     * Server-only, exclusive of startTs, with a fixed page of 100 messages after it.
     */
    @Throws(Exception::class)
    fun fillNextGap(startTs: Long): MessageLoadResult {
        Logger.dev("fillNextGap, startTs=$startTs")
        return loadNextWithoutCache(startTs, 100)
    }

    /**
     * Server-only, exclusive of startTs, with a fixed page of 100 messages before it.
     */
    @Throws(Exception::class)
    fun fillPreviousGap(startTs: Long): MessageLoadResult {
        Logger.dev("fillPreviousGap, startTs=$startTs")
        return loadPreviousWithoutCache(startTs, 100)
    }

    /**
     * Cache first, inclusive of ts, with the page size taken from the base params' nextResultSize.
     */
    @Throws(Exception::class)
    fun loadNext(ts: Long): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadNext()")
        return loadNextInternal(ts, withoutCache = false, inclusive = true, params.nextResultSize)
    }

    /**
     * Repeats cache reads forward, appending each page to next. The loop continues while
     * countMessagesNotAtTimestamp for the page is at least nextResultSize.
     */
    fun loadNextFromCacheByEnd(initialTs: Long): List<BaseMessage> {
        Logger.dev(">> MessageRepository::loadNextFromCacheByEnd() ts=$initialTs")
        var ts = initialTs
        val next = mutableListOf<BaseMessage>()

        do {
            val localParams = params.duplicate().also {
                it.previousResultSize = 0
                it.inclusive = true
            }
            val list = loadMessagesFromCache(ts, channel, localParams)

            next += list
            // more is computed before ts is moved, so it compares the page against the timestamp
            // that page was loaded from.
            val more = localParams.countMessagesNotAtTimestamp(list, ts) >= localParams.nextResultSize
            // Each round restarts at the createdAt of the last message loaded, inclusive. An empty
            // page leaves ts unchanged.
            if (list.isNotEmpty()) {
                ts = list.last().createdAt
            }
        } while (more)

        return next
    }

    /**
     * Server-only, exclusive of ts, so the boundary message is not repeated.
     */
    @Throws(Exception::class)
    fun loadNextWithoutCache(ts: Long, count: Int): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadNextWithoutCache()")
        return loadNextInternal(ts, withoutCache = true, inclusive = false, count)
    }

    /**
     * Cache first, inclusive of ts, with the page size taken from the base params'
     * previousResultSize.
     */
    @Throws(Exception::class)
    fun loadPrevious(ts: Long): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadPrevious()")
        return loadPreviousInternal(ts, withoutCache = false, inclusive = true, params.previousResultSize)
    }

    /**
     * Uses the base params as they are, so both previous and next sizes apply in one cache read
     * around ts.
     */
    fun loadPreviousAndNextFromCache(ts: Long): List<BaseMessage> {
        Logger.dev(">> MessageRepository::loadPreviousAndNextFromCache()")
        return loadMessagesFromCache(ts, channel, params)
    }

    /**
     * Server call with the base params in both directions; persistent groups get the page upserted
     * into the cache.
     */
    @Throws(Exception::class)
    fun loadPreviousAndNextWithoutCache(ts: Long): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadPreviousAndNextWithoutCache()")
        return loadMessagesWithoutCache(channel, ts, params)
    }

    /**
     * Server-only, exclusive of ts, so the boundary message is not repeated.
     */
    @Throws(Exception::class)
    fun loadPreviousWithoutCache(ts: Long, count: Int): MessageLoadResult {
        Logger.dev(">> MessageRepository::loadPreviousWithoutCache()")
        return loadPreviousInternal(ts, withoutCache = true, inclusive = false, count)
    }

    /**
     * Wraps the caller's handler. Errors pass through unchanged, while received changes are split
     * by params.accept before being forwarded.
     */
    fun requestChangeLogs(tokenDataSource: ExpiringItem, handler: MessageChangeLogHandler) {
        Logger.dev(">> MessageRepository::requestChangeLogs()")
        changeLogSync.fetchChangelogs(tokenDataSource, object : MessageChangeLogHandler {
            override fun onError(e: SendbirdException) {
                handler.onError(e)
            }

            override fun onChangeLogReceived(
                updated: List<BaseMessage>,
                deleted: List<Long>,
                token: String?
            ) {
                Logger.dev("++ updatedMessages size=${updated.size}, deletedMessageIds size=${deleted.size}, token=$token")
                val filteredUpdate = mutableListOf<BaseMessage>()
                val toBeDeleted = mutableListOf<BaseMessage>()
                // Updated messages that no longer match the query are turned into deletions, so
                // the caller drops them instead of showing them.
                updated.forEach {
                    if (params.accept(it)) {
                        filteredUpdate += it
                    } else {
                        toBeDeleted += it
                    }
                }
                // Example: deleted = [5], with updated A (id 7, accepted) and B (id 9, rejected),
                // gives filteredUpdate = [A] and filteredDelete = [5, 9].
                val filteredDelete = deleted + toBeDeleted.map { it.messageId }

                setMessageFlags(params, filteredUpdate)

                handler.onChangeLogReceived(filteredUpdate, filteredDelete, token)
            }
        })
    }

    companion object {
        /**
         * Applies the params' messagePayloadFilter to each message in place; an empty list does
         * nothing.
         */
        private fun setMessageFlags(
            params: MessageListParams,
            messages: List<BaseMessage>,
        ) {
            messages.forEach { it.applyFilter(params.messagePayloadFilter) }
        }
    }
}
