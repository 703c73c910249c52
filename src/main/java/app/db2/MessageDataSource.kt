/*
 * Keeps a local message store and an in-memory cache of pending and failed messages, grouped by
 * channel URL, in step with each other. Database work is handed to addDbJob or addDbJobForced as
 * lambdas over the DAO. Upserts also pass through the cache: a message's earlier cached copy,
 * matched by commandType within its channel, is removed, and the old and new sending statuses
 * decide a MessageChange type. Changes other than NOTHING are broadcast to handlers registered
 * through subscribe. flush fills the cache from the store, and the pending and failed getters read
 * only the cache, with both maps guarded by one lock.
 */
package app.db2

import channel.BaseChannel
import channel.GroupChannel
import app.chat2.ChatConfig
import dao.MessageDao
import app.db2.MessageChange.ChangeType.*
import chat.logger.Logger
import chat.message.BaseMessage
import chat.message.ReactionEvent
import chat.message.SendingStatus
import chat.message.ThreadInfoUpdateEvent
import chat.message.UserMessage
import poll.Poll
import app.channel.query.MessageListParams
import support.Broadcaster
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Implements app.db2.MessageDao on top of BaseDataSource, which is typed over dao.MessageDao; the
 * private extension helpers below run on that DAO inside job lambdas.
 */
internal class MessageDataSource(
    override val chatContext: ChatConfig,
    override val database: DatabaseHolder,
    private val broadcaster: Broadcaster<UpsertResultHandler> = Broadcaster(false)
) : BaseDataSource<MessageDao>(chatContext, database), app.db2.MessageDao {

    /**
     * Lists keep insertion order and are found by channel URL, then searched by commandType; read
     * or written only while lock is held.
     */
    private val pendingMessages: MutableMap<String, MutableList<BaseMessage>> = mutableMapOf()
    /**
     * Same shape and locking rule as pendingMessages; a message lives in at most one of the two
     * maps after an upsert, since upsertMemoryMessage removes before adding.
     */
    private val failedMessages: MutableMap<String, MutableList<BaseMessage>> = mutableMapOf()

    /**
     * One lock covers both maps, so moving a message from pending to failed is seen by readers as
     * a single step.
     */
    private val lock = ReentrantLock()

    /**
     * Every message that references the poll id gets the new poll object, and all of them are
     * written back in one upsertAll; if none match, an empty list is written and returned.
     */
    private fun MessageDao.updatePoll(poll: Poll): List<UserMessage> {
        val pollId = poll.pollId
        val messages = loadMessagesWithPoll(pollId)
        messages.forEach { msg ->
            msg.poll = poll
        }
        upsertAll(messages)
        return messages
    }

    private fun MessageDao.updateReaction(event: ReactionEvent): BaseMessage? {
        // takeIf drops the message when applyReactionEvent returns false, so only messages the
        // event actually changed are written back and returned; otherwise the result is null.
        val message = this.getMessage(event.messageId)?.takeIf {
            it.applyReactionEvent(event)
        }
        return message?.also {
            updateMessage(it)
        }
    }

    private fun MessageDao.updateThreadInfo(event: ThreadInfoUpdateEvent): BaseMessage? {
        // Same rule as updateReaction: a message is saved only when applyThreadInfoUpdate reports
        // a change.
        val message = this.getMessage(event.messageId)?.takeIf {
            it.applyThreadInfoUpdate(event)
        }
        return message?.also {
            updateMessage(it)
        }
    }


    override val dao: MessageDao?
        get() = database.messageDao

    /**
     * Handlers registered here receive onUpserted for broadcast changes and onCanceled from
     * cancelMessage.
     */
    override fun subscribe(key: String, handler: UpsertResultHandler) {
        broadcaster.putListener(key, handler)
    }

    override fun unsubscribe(key: String) {
        broadcaster.get2(key)
    }

    override fun deleteMessagesBefore(channelUrl: String, messageOffset: Long): Int {
        Logger.dev(">> MessageDataSource::deleteAllBefore(), messageOffset = $messageOffset")
        // Touches only the store; cached pending and failed messages of the channel stay as they
        // are.
        return addDbJobForced(
            defaultValue = 0,
            await = false,
            dbJob = { messageDao: MessageDao ->
                messageDao.deleteAllBefore(channelUrl, messageOffset)
            }
        )
    }

    override fun upsertMessages(
        messages: List<BaseMessage>,
        notifyUpsertResults: Boolean,
        manualUpsertResults: List<MessageChange>?
    ): List<MessageChange> {
        Logger.dev(">> MessageDataSource::upsertAll()")
        // With no session, nothing is written, the cache is unchanged, no handler is called, and
        // the result is empty.
        if (isDbUnavailable()) return emptyList()

        // The write's result is discarded; the cache update below runs whatever the write returns.
        addDbJob(
            defaultValue = true,
            dbJob = { messageDao: MessageDao ->
                messageDao.upsertAll(messages)
            }
        )

        val results = updateMemoryCache(messages)

        // manualUpsertResults replaces the computed results both for broadcasting and as the
        // return value, but the cache is still updated from messages; passing an empty list
        // updates the cache silently and returns nothing.
        if (notifyUpsertResults) {
            notifyUpsertResults(manualUpsertResults ?: results)
        }

        return manualUpsertResults ?: results
    }

    override fun updatePoll(poll: Poll): List<UserMessage> {
        Logger.dev(">> MessageDataSource::updatePoll(). poll: ${poll}")
        return addDbJob(
            defaultValue = emptyList(),
            dbJob = { messageDao: MessageDao ->
                messageDao.updatePoll(poll)
            }
        )
    }

    override fun updateReaction(event: ReactionEvent): BaseMessage? {
        Logger.dev(">> MessageDataSource::updateReaction()")
        return addDbJob(
            defaultValue = null,
            dbJob = { messageDao: MessageDao ->
                messageDao.updateReaction(event)
            }
        )
    }

    override fun updateThreadInfo(event: ThreadInfoUpdateEvent): BaseMessage? {
        Logger.dev(">> MessageDataSource::updateThreadInfo()")
        return addDbJob(
            defaultValue = null,
            dbJob = { messageDao: MessageDao ->
                messageDao.updateThreadInfo(event)
            }
        )
    }

    override fun cancelMessage(
        message: BaseMessage,
        notifyCancelled: Boolean
    ) {
        Logger.dev(">> MessageDataSource::cancelMessage(), requestId = ${message.commandType}, notify: $notifyCancelled")
        // The row is deleted first, then the cache entry; since removePendingMessage falls back to
        // the failed map, cancelling a failed message removes it too.
        addDbJobForced(
            defaultValue = emptyList<BaseMessage>(),
            await = false,
            dbJob = { messageDao: MessageDao ->
                messageDao.deleteLocalMessages(listOf(message))
            }
        )

        lock.withLock {
            removePendingMessage(message)
        }

        // Listeners are told even when the message was not found in either cache.
        if (notifyCancelled) {
            broadcaster.notifyListeners {
                it.onCanceled(message)
            }
        }
    }

    /**
     * Clears only memory; stored rows remain, so a later flush can rebuild both maps.
     */
    override fun reset() {
        Logger.dev(">> MessageDataSource::clearMemoryCache()")
        lock.withLock {
            failedMessages.clear()
            pendingMessages.clear()
        }
    }

    /**
     * Clears only the store and, unlike the others here, passes await = true; the in-memory maps
     * are left to reset.
     */
    override fun clearAll(): Boolean {
        Logger.dev(">> MessageDataSource::clearDb()")
        return addDbJobForced(
            defaultValue = true,
            await = true,
            dbJob = { messageDao: MessageDao ->
                messageDao.clear()
                true
            }
        )
    }

    override fun deleteAllMessages(channelUrls: List<String>): Int {
        Logger.dev(">> MessageDataSource::deleteMessagesOfChannels(): ${channelUrls.size}")

        // Memory entries for these channels are dropped under the lock before the store deletion
        // is queued.
        clearPendingAndFailedForChannels(channelUrls)

        return addDbJobForced(
            defaultValue = 0,
            await = false,
            dbJob = { messageDao: MessageDao ->
                messageDao.deleteAll(channelUrls)
            }
        )
    }

    override fun getCount(channel: GroupChannel): Int {
        Logger.dev(">> MessageDataSource::getCount(), channelUrl=${channel.url}, chunk={groupChannel.messageChunk}")
        return addDbJob(
            defaultValue = 0,
            dbJob = { messageDao: MessageDao ->
                messageDao.getChunkMessageCount(channel)
            }
        )
    }

    override fun deleteMessagesByIds(messageIds: List<Long>): Int {
        Logger.dev(">> MessageDataSource::deleteAllByIds(). ids: ${messageIds.size}")
        return addDbJobForced(
            defaultValue = 0,
            await = false,
            dbJob = { messageDao: MessageDao ->
                messageDao.deleteAllByIds(messageIds)
            }
        )
    }

    override fun loadMessages(
        ts: Long, channel: BaseChannel, params: MessageListParams
    ): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadMessages(). ts: $ts, channel: ${channel.url}, params: $params")
        return addDbJob(
            defaultValue = emptyList(),
            dbJob = { messageDao: MessageDao ->
                messageDao.loadMessages(ts, channel, params)
            }
        )
    }

    /**
     * Loads pending messages, via deleteInvalidAndLoadAllPendingMessages, and failed messages into
     * the cache; entries are appended to lists already present, and reset empties the maps.
     */
    override fun flush() {
        Logger.dev(">> MessageDataSource::loadAllLocalMessages()")
        addDbJob(
            defaultValue = null,
            dbJob = { messageDao: MessageDao ->
                lock.withLock {
                // The lock is held across both loads, so readers see the pending and failed maps
                // filled together.
                messageDao.deleteInvalidAndLoadAllPendingMessages().forEach {
                    pendingMessages.getOrPut(it.channelUrl) {
                        mutableListOf()
                    }.add(it)
                }
                messageDao.loadAllFailedMessages().forEach {
                    failedMessages.getOrPut(it.channelUrl) {
                        mutableListOf()
                    }.add(it)
                }
                }
                Logger.dev("load all local messages finished()")
                null
            }
        )
    }

    /**
     * Flattens every channel's pending list into a new list, so the caller gets a snapshot across
     * all channels.
     */
    override fun getAutoResendMessages(): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadAllPendingMessages()")
        if (isDbUnavailable()) return emptyList()

        return lock.withLock {
            pendingMessages.values.flatten()
        }
    }

    override fun getFailedMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadFailedMessages() channel: ${channel.url}")
        if (isDbUnavailable()) return emptyList()

        return lock.withLock {
            // The list returned is a copy of the cached list, so later upserts under the lock do
            // not change what the caller holds.
            failedMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    override fun getPendingMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadPendingMessages(). channel: ${channel.url}")
        if (isDbUnavailable()) return emptyList()

        return lock.withLock {
            // Copies the list under the lock, like getFailedMessages.
            pendingMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    override fun getPendingMessage(channelUrl: String, requestId: String): BaseMessage? {
        Logger.dev(">> MessageDataSource::getPendingMessage(). channelUrl: $channelUrl, requestId: $requestId")
        return lock.withLock {
            // Returns the first pending message whose commandType equals requestId; unlike the
            // list getters it does not check for a session.
            pendingMessages[channelUrl]?.firstOrNull { it.commandType == requestId }
        }
    }

    override fun getMessage(messageId: Long): BaseMessage? {
        Logger.dev(">> MessageDataSource::BaseMessage(), messageId = $messageId")
        return addDbJob(
            defaultValue = null,
            dbJob = { messageDao: MessageDao ->
                messageDao.getMessage(messageId)
            }
        )
    }

    /**
     * The parameter shadows the failedMessages field; removeFailedMessage below still works on the
     * field.
     */
    override fun removeFailedMessages(
        channel: BaseChannel,
        failedMessages: List<BaseMessage>
    ): List<String> {
        Logger.dev(">> MessageDataSource::removeFailedMessages() channel: ${channel.url}, failed messages size: ${failedMessages.size}")
        addDbJobForced(
            defaultValue = emptyList<BaseMessage>(),
            await = false,
            dbJob = { messageDao: MessageDao ->
                messageDao.deleteFailedMessages(channel, failedMessages)
            }
        )
        // Returns the commandTypes of the given messages that were found and removed from the
        // cache; with three messages passed and two cached, two ids come back, and a match with a
        // null commandType is removed but not listed.
        return lock.withLock {
            buildList {
                failedMessages.forEach { failedMessage ->
                    removeFailedMessage(failedMessage)?.commandType?.also {
                        add(it)
                    }
                }
            }
        }
    }

    override fun addAutoResendMessages(autoResendMessages: List<BaseMessage>) {
        Logger.dev(">> messages size: ${autoResendMessages.size}")
        // Works on clones marked FAILED with isAutoResendRegistered cleared, leaving the caller's
        // objects untouched; when clone returns null, return@forEach skips that message before
        // add.
        val copiedMessages = buildList {
            autoResendMessages.forEach {
                add(
                    BaseMessage.clone(it)?.apply {
                        setSendingStatus(SendingStatus.FAILED)
                        isAutoResendRegistered = false
                    } ?: return@forEach
                )
            }
        }
        addDbJobForced(
            defaultValue = true,
            await = false,
            dbJob = { messageDao: MessageDao ->
                messageDao.upsertAll(copiedMessages)
            }
        )
        // Each copy is FAILED, so a cached pending copy yields PENDING_TO_FAILED, while no
        // previous copy or a failed one yields NOTHING and is not broadcast.
        updateMemoryCache(copiedMessages).also {
            notifyUpsertResults(it)
        }
    }

    /**
     * A missing session is what counts as the store being unavailable; only some methods check it.
     */
    private fun isDbUnavailable(): Boolean {
        return chatContext.isSessionMissing
    }

    private fun clearPendingAndFailedForChannels(channelUrls: List<String>) {
        Logger.dev(">> MessageDataSource::clearMemoryCache(), channels: ${channelUrls.size}")
        lock.withLock {
            channelUrls.forEach {
                pendingMessages.remove(it)
                failedMessages.remove(it)
            }
        }
    }

    /**
     * Removes only the first match; a null requestId matches items whose commandType is null.
     */
    private fun removeByRequestId(list: MutableList<BaseMessage>, requestId: String?): BaseMessage? {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.commandType == requestId) {
                iterator.remove()
                return item
            }
        }
        return null
    }

    /**
     * NOTHING changes are dropped; each remaining change triggers its own notifyListeners pass, in
     * list order.
     */
    private fun notifyUpsertResults(results: List<MessageChange>) {
        Logger.dev(">> MessageDataSource::notifyUpsertResults results size: ${results.size}")
        results.filter {
            it.type != MessageChange.ChangeType.NOTHING
        }.forEach { result ->
            broadcaster.notifyListeners {
                it.onUpserted(result)
            }
        }
    }

    /**
     * Only PENDING and FAILED messages are cached; any other status is not added back, so
     * upserting a SUCCEEDED message just drops its earlier cached copy.
     */
    private fun addToMemoryCache(message: BaseMessage) {
        when (message.sendingStatus) {
            SendingStatus.PENDING -> {
                pendingMessages.getOrPut(key = message.channelUrl) {
                    mutableListOf()
                }.add(message)
            }

            SendingStatus.FAILED -> {
                failedMessages.getOrPut(key = message.channelUrl) {
                    mutableListOf()
                }.add(message)
            }

            else -> {
                // no op
            }
        }
    }

    // Removes the message from the pending cache, or from the failed cache if it is not pending.
    private fun removePendingMessage(message: BaseMessage): BaseMessage? {
        // If the channel has a pending list but no match, let yields null and the elvis still
        // tries the failed map.
        return pendingMessages[message.channelUrl]?.let {
            removeByRequestId(it, message.commandType)
        } ?: removeFailedMessage(message)
    }

    private fun removeFailedMessage(message: BaseMessage): BaseMessage? {
        return failedMessages[message.channelUrl]?.let {
            removeByRequestId(it, message.commandType)
        }
    }

    /**
     * Removes before adding, so the cache holds at most the newest copy per commandType; callers
     * must hold lock.
     */
    private fun upsertMemoryMessage(message: BaseMessage): MessageChange {
        val prev = removePendingMessage(message)
        addToMemoryCache(message)

        // A pending copy replaced by SUCCEEDED gives PENDING_TO_SUCCEEDED and leaves nothing
        // cached; a failed copy replaced by PENDING gives FAILED_TO_PENDING and moves the message
        // to the pending map.
        val changeType = if (prev != null) {
            when (prev.sendingStatus) {
                SendingStatus.PENDING -> {
                    when (message.sendingStatus) {
                        SendingStatus.SUCCEEDED -> PENDING_TO_SUCCEEDED
                        SendingStatus.FAILED -> PENDING_TO_FAILED
                        else -> NOTHING
                    }
                }
                SendingStatus.FAILED -> {
                    when (message.sendingStatus) {
                        SendingStatus.PENDING -> FAILED_TO_PENDING
                        SendingStatus.SUCCEEDED -> FAILED_TO_SUCCEEDED
                        else -> NOTHING
                    }
                }
                else -> NOTHING
            }
        } else {
            // With no cached copy, only a PENDING message counts as a change; a first-seen FAILED
            // or SUCCEEDED message gives NOTHING.
            when (message.sendingStatus) {
                SendingStatus.PENDING -> PENDING_CREATED
                else -> NOTHING
            }
        }

        return MessageChange(
            prev,
            message,
            changeType
        )
    }

    private fun updateMemoryCache(messages: List<BaseMessage>) : List<MessageChange> {
        Logger.dev(">> MessageDataSource::updateMemoryCache messages size: ${messages.size}")
        // The whole batch runs under one lock in list order, so if two messages share a
        // commandType, the second sees the first as its previous copy.
        return lock.withLock {
            // Build upsert results.
            buildList(messages.size) {
                messages.forEach { message ->
                    add(upsertMemoryMessage(message))
                }
            }
        }
    }
}
