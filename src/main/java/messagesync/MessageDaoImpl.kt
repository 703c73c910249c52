/*
 * Stores chat messages in the SQLite message table and reads them back, each row holding a
 * serialized blob plus plain columns (channel, message and request ids, timestamps, sending
 * status, poll, parent) used for filtering. Writes run on the writer database, mostly wrapped in
 * DatabaseTransaction.runInTransaction, while list queries built with SQLiteQueryBuilder run on
 * the reader. toContentValues turns a message into a row and readMessage turns a cursor row back
 * into a message, so both must agree on column names. An upsert first drops any unsent local row
 * with the same request id, then inserts or conditionally updates by updated_at, and finally
 * re-applies the message to rows that name it as their parent.
 */
package messagesync

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder

import poll.Poll

import app.channel.query.MessageListParams

import channel.BaseChannel
import channel.GroupChannel
import channel.MessageSenderType

import chat.logger.LogTag
import chat.logger.Logger

import chat.message.AdminMessage
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.SendingStatus
import chat.message.UserMessage

import dao.BaseDao
import dao.DatabaseTransaction
import dao.MessageDao

import schema.ChannelTableProjection

/**
 * Message DAO over the base DAO, which owns the writer and reader handles and the insert, update,
 * delete and query helpers used here.
 */
class MessageDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : MessageDao, BaseDao<BaseMessage>(writer, reader) {
    /**
     * Returns the total number of rows removed across all ids; ids with no row add 0.
     */
    override fun deleteAllByIds(messageIds: List<Long>): Int {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::deleteAllByIds(), size=${messageIds.size}")
        // An empty list returns 0 without opening a transaction.
        if (messageIds.isEmpty()) return 0
        // One delete per id, all inside a single transaction, summing the affected counts.
        return DatabaseTransaction.runInTransaction(writer) {
            var totalAffectedRows = 0
            for (messageId in messageIds) {
                val affectedRows = super.delete(
                    tableName = "sendbird_message_table",
                    whereClause = "message_id=$messageId",
                    whereArgs = null,
                )

                Logger.info(LogTag.DB, "deleteAllByIds(). [$messageId] affectedRows : $affectedRows")
                totalAffectedRows += affectedRows
            }

            totalAffectedRows
        }
    }

    /**
     * Returns one Boolean per input message, in input order, telling whether a not-yet-succeeded
     * row with that message's request id was deleted; succeeded rows are left in place.
     */
    override fun deleteLocalMessages(messages: List<BaseMessage>): List<Boolean> {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::deleteLocalMessages()")
        return DatabaseTransaction.runInTransaction(writer) {
            val hasUnsentRequests = ArrayList<Boolean>(messages.size)

            for (message in messages) {
                val hasUnsentRequest = hasUnsentRequest(message = message)
                hasUnsentRequests.add(hasUnsentRequest)
            }

            hasUnsentRequests
        }
    }

    /**
     * Deletes every message of each listed channel in one transaction and returns the summed row
     * count; an empty list returns 0.
     */
    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::deleteAll(), channelUrl size=${channelUrls.size}")
        // Declared outside the transaction lambda and captured by it; its final value is the
        // lambda's result.
        var totalAffectedRows = 0
        return DatabaseTransaction.runInTransaction(writer) {
            for (channelUrl in channelUrls) {
                totalAffectedRows += deleteAllInChannel(channelUrl)
            }
            totalAffectedRows
        }
    }

    /**
     * Not wrapped in a transaction, so each delete commits on its own; returns the request ids
     * (commandType) of the messages whose failed rows were actually removed.
     */
    override fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        Logger.info(LogTag.DB, "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}")
        val deletedList = ArrayList<BaseMessage>()
        for (message in messages) {
            if (deleteFailedMessage(channel = channel, message = message)) {
                deletedList.add(message)
            }
        }
        // Only messages for which deleteFailedMessage returned true contribute a request id.
        val reqIds = ArrayList<String>(deletedList.size)
        for (message in deletedList) {
            reqIds.add(message.commandType)
        }
        return reqIds
    }

    /**
     * Returns the inserted row id, or on a constraint conflict the number of rows the conditional
     * update changed, as a Long.
     */
    override fun upsert(message: BaseMessage): Long {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.commandType}]")
        val cv = this.toContentValues(message)
        return DatabaseTransaction.runInTransaction(writer) {
            // Deletes pending or failed copies that share this request id, so a local unsent row
            // does not stay beside the stored message; the Boolean result is ignored.
            hasUnsentRequest(message = message)
            // The insert is tried first; only a constraint violation falls through to the update,
            // which changes the row only if the stored updated_at is not newer. Example: stored
            // 200, incoming 150 gives 0 rows and rowId 0.
            val rowId = try {
                super.insert(
                    tableName = "sendbird_message_table",
                    values = cv
                )
            } catch (e: SQLiteConstraintException) {
                // Only updates when message has later update time.
                super.update(
                    tableName = "sendbird_message_table",
                    values = cv,
                    whereClause = "updated_at <= ? AND message_id = ?",
                    arrayOf(
                        message.updatedAt.toString(),
                        message.messageId.toString()
                    )
                ).toLong()
            }

            // A rowId of 0 from a skipped update is not -1, so thread messages still refresh their
            // replies in that case.
            if (rowId != -1L && message.isThreadMessage) {
                updateChildParentIds(parentMessage = message)
            }

            rowId
        }
    }

    /**
     * Returns false for an empty list and true otherwise; each message goes through upsert inside
     * one outer transaction.
     */
    override fun upsertAll(messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false
        Logger.info(LogTag.DB, ">> MessageDaoImpl::upsertAll()")
        return DatabaseTransaction.runInTransaction(writer) {
            for (message in messages) {
                this.upsert(message)
            }
            true
        }
    }

    /**
     * Failed messages from every channel, oldest created first; a limit of -1 means no LIMIT
     * clause.
     */
    override fun loadAllFailedMessages(): List<BaseMessage> {
        Logger.info(LogTag.DB, "loadAllFailedMessages")
        val builder = this.buildStatusQuery(channel = null, status = SendingStatus.FAILED)
        return this.queryMessages(builder = builder, order = "created_at ASC", limit = -1)
    }

    /**
     * Same as loadAllFailedMessages but for pending rows.
     */
    fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.info(LogTag.DB, "loadAllPendingMessages")
        val builder = this.buildStatusQuery(channel = null, status = SendingStatus.PENDING)
        return this.queryMessages(builder = builder, order = "created_at ASC", limit = -1)
    }

    /**
     * Reconciles pending rows, then returns the pending rows that remain.
     */
    override fun deleteInvalidAndLoadAllPendingMessages(): List<BaseMessage> {
        Logger.info(LogTag.DB, "deleteInvalidAndLoadAllPendingMessages")
        return DatabaseTransaction.runInTransaction(writer) {
            val messages = loadAllPendingMessages()
            // Pending messages created before this cutoff count as too old. Example: now 1,000,000
            // and retention 100,000 give 900,000, so a message created at 850,000 is marked
            // failed.
            val thresholdTs = System.currentTimeMillis() - MessageRetention.retentionMillis

            for (msg in messages) {
                // Pending messages not registered for auto-resend are marked as failed.
                if (!msg.isAutoResendRegistered) {
                    // Upserting the failed clone first deletes the pending row with the same
                    // request id, then writes the failed copy; if clone returns null the row stays
                    // pending.
                    BaseMessage.clone(msg)?.let {
                        it.setSendingStatus(SendingStatus.FAILED)
                        it.errorCode = 800180
                        upsert(it)
                    }
                    continue
                }

                // Old messages are failed and unregistered from auto-resend, with no error code
                // set here.
                if (msg.createdAt < thresholdTs) {
                    BaseMessage.clone(msg)?.let {
                        it.setSendingStatus(SendingStatus.FAILED)
                        it.isAutoResendRegistered = false
                        upsert(it)
                    }
                    continue
                }
            }
            // Re-queried so the result reflects the rewrites made above.
            loadAllPendingMessages()
        }
    }

    /**
     * Only rows whose message_type column holds the user type and whose poll_id matches are read,
     * and only results that deserialize to UserMessage are kept.
     */
    override fun loadMessagesWithPoll(pollId: Long): List<UserMessage> {
        Logger.info(LogTag.DB, "loadMessagesWithPoll pollId: $pollId")
        val messages = ArrayList<UserMessage>()
        val whereArgs = arrayOf(
            pollId.toString(),
            MessageSenderType.USER.value
        )
        query(
            tableName = "sendbird_message_table",
            columns = ChannelTableProjection.columns(),
            selection = "poll_id = ? AND message_type = ?",
            selectionArgs = whereArgs,
            sortOrder = null
        )?.use { cursor ->
            cursor.moveToFirst()
            // An empty cursor reports isAfterLast after moveToFirst, so the loop body never runs.
            while (!cursor.isAfterLast) {
                val msg = this.readMessage(cursor)
                if (msg is UserMessage) {
                    messages.add(msg)
                }
                cursor.moveToNext()
            }
        }
        return messages
    }

    /**
     * Returns the first matching row, or null when there is no row or the query returns no cursor.
     */
    override fun getMessage(messageId: Long): BaseMessage? {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::getMessage()")
        var message: BaseMessage? = null

        query(
            tableName = "sendbird_message_table",
            columns = ChannelTableProjection.columns(),
            selection = "message_id = ?",
            selectionArgs = arrayOf(messageId.toString()),
            sortOrder = null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                // readMessage can itself return null, which is passed through unchanged.
                message = this.readMessage(cursor)
            }
        }
        return message
    }

    /**
     * Builds one ascending list from up to three queries around ts, then optionally reverses it.
     */
    override fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.url}, params: $params")
        val messages = ArrayList<BaseMessage>()

        // Later messages, oldest first, capped at nextResultSize.
        val nextResultSize = params.nextResultSize
        if (nextResultSize > 0) {
            val builder = this.buildSucceededQuery(channel = channel, params = params)
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at > $ts")

            val nexts = this.queryMessages(builder = builder, order = "created_at ASC", limit = nextResultSize)
            Logger.info(LogTag.DB, ">> MessageDaoImpl::loadMessages(). nextResultSize: $nextResultSize, listSize: ${nexts.size}")
            messages.addAll(nexts)
        }

        // Rows at exactly ts are added when both directions are requested or when inclusive is
        // set; this query has no limit.
        if ((params.previousResultSize > 0 && params.nextResultSize > 0) || params.inclusive) {
            val builder = this.buildSucceededQuery(channel = channel, params = params)
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at = $ts")

            val equals = this.queryMessages(builder = builder, order = "created_at ASC", limit = -1)
            Logger.info(LogTag.DB, ">> MessageDaoImpl::loadMessages(). equals listSize: ${equals.size}")
            // Inserted at the front so they sit before the later messages.
            messages.addAll(0, equals)
        }

        val prevResultSize = params.previousResultSize
        if (prevResultSize > 0) {
            val builder = this.buildSucceededQuery(channel = channel, params = params)
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at < $ts")

            // For group channels a positive messageOffsetTimestamp sets a lower bound, hiding
            // messages created at or before it.
            if (channel is GroupChannel) {
                val before = channel.messageOffsetTimestamp
                if (before > 0) {
                    builder.appendWhere(" AND ")
                    builder.appendWhere("created_at > $before")
                }
            }

            // Descending with a limit picks the rows nearest ts, then reversing restores ascending
            // order. Example: ts 100, previous 2, rows at 90, 95, 98 give 98, 95, then 95, 98.
            val prevs = this.queryMessages(builder = builder, order = "created_at DESC", limit = prevResultSize).reversed()
            Logger.info(LogTag.DB, ">> MessageDaoImpl::loadMessages(). prevResultSize: $prevResultSize, listSize: ${prevs.size}")
            // Final order is previous, equal, next, e.g. 95, 98, 100, 101, 105.
            messages.addAll(0, prevs)
        }

        Logger.info(LogTag.DB, ">> MessageDaoImpl::loadMessages(). total size: ${messages.size}")
        // reverse flips the whole assembled list, not each part.
        return if (params.reverse) messages.reversed() else messages
    }

    /**
     * Counts stored rows of the channel whose created_at lies inside the chunk range, both ends
     * inclusive; a channel without a chunk gives 0.
     */
    override fun getChunkMessageCount(channel: GroupChannel): Int {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::getChunkMessageCount(${channel.url}). chunk=${channel.messageChunk}")
        val chunk = channel.messageChunk
        if (chunk == null) {
            return 0
        }

        // Only the cursor's row count is used, so no columns are requested.
        queryGrouped(
            tableName = "sendbird_message_table",
            columns = null,
            selection = "channel_url = ? AND created_at >= ? AND created_at <= ?",
            selectionArgs = arrayOf(
                channel.url,
                chunk.oldestTs.toString(),
                chunk.latestTs.toString()
            ),
            groupBy = null,
            having = null
        )?.use { cursor ->
            val count = cursor.count
            Logger.info(LogTag.DB, ">> MessageDaoImpl::getChunkMessageCount(). count: $count")
            // Returning from inside use still closes the cursor; a null cursor falls through to 0.
            return count
        }
        return 0
    }

    /**
     * The bound is inclusive: a message created exactly at ts is deleted too.
     */
    override fun deleteAllBefore(channelUrl: String, ts: Long): Int {
        Logger.info(LogTag.DB, "deleteAllBefore in channel: $channelUrl, ts: $ts")
        val totalAffectedRows = delete(
            tableName = "sendbird_message_table",
            whereClause = "channel_url = ? AND created_at <= ?",
            whereArgs = arrayOf(channelUrl, ts.toString())
        )

        Logger.info(LogTag.DB, "deleteAllBefore(). affectedRows: $totalAffectedRows")
        return totalAffectedRows
    }

    /**
     * No where clause is passed, so every row of the message table is targeted.
     */
    override fun clear() {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::clear()")
        delete(
            tableName = "sendbird_message_table",
            whereClause = null,
            whereArgs = null
        )
    }

    /**
     * A null channel leaves the query unrestricted by channel.
     */
    private fun buildStatusQuery(channel: BaseChannel?, status: SendingStatus): SQLiteQueryBuilder {
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.setTables("sendbird_message_table")
        queryBuilder.appendWhere("sending_status = ")
        // appendWhereEscapeString adds the value as a quoted SQL string literal.
        queryBuilder.appendWhereEscapeString(status.value)
        if (channel != null) {
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("channel_url = ")
            queryBuilder.appendWhereEscapeString(channel.url)
        }
        return queryBuilder
    }

    /**
     * The params may add further conditions; the builder they return replaces the local one.
     */
    private fun buildSucceededQuery(channel: BaseChannel?, params: MessageListParams): SQLiteQueryBuilder {
        var builder = this.buildStatusQuery(channel = channel, status = SendingStatus.SUCCEEDED)
        builder = params.appendWhereClause(builder)
        return builder
    }

    /**
     * Non-failed messages return false without touching the database; otherwise matches by
     * channel, request id and failed status, and returns true when at least one row went away.
     */
    private fun deleteFailedMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        Logger.info(LogTag.DB, "deleteFailedMessage in channel: ${channel.url}, messageId: ${message.messageId}, requestId: ${message.commandType}")
        if (message.sendingStatus != SendingStatus.FAILED) return false
        val totalAffectedRows = delete(
            tableName = "sendbird_message_table",
            whereClause = "channel_url = ? AND request_id = ? AND sending_status = ?",
            whereArgs = arrayOf(channel.url, message.commandType, SendingStatus.FAILED.value)
        )
        return totalAffectedRows >= 1
    }

    /**
     * Despite its name this deletes every row with the message's request id whose status is not
     * succeeded, and returns true if any row was removed.
     */
    private fun hasUnsentRequest(message: BaseMessage): Boolean {
        val affectedRows = delete(
            tableName = "sendbird_message_table",
            whereClause = "request_id = ? AND NOT sending_status = ?",
            whereArgs = arrayOf(message.commandType, SendingStatus.SUCCEEDED.value)
        )

        return affectedRows >= 1
    }

    /**
     * A negative limit becomes a null LIMIT, meaning all matching rows; rows that readMessage
     * cannot turn into a message are skipped.
     */
    private fun queryMessages(builder: SQLiteQueryBuilder, order: String, limit: Int): List<BaseMessage> {
        Logger.info(LogTag.DB, "loadMessage(), query builder: $builder, order: $order, limit: $limit")
        val messages = ArrayList<BaseMessage>()
        builder.query(
            this.reader,
            ChannelTableProjection.columns(),
            null,
            null,
            null,
            null,
            order,
            if (limit >= 0) limit.toString() else null
        )?.use { cursor ->
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val msg = this.readMessage(cursor)
                if (msg != null) {
                    messages.add(msg)
                }
                cursor.moveToNext()
            }
        }
        Logger.info(LogTag.DB, "++ total fetched message size=${messages.size}")
        return messages
    }

    /**
     * Loads every row whose parent_message_id equals this message's id and rewrites each after
     * applying the parent to it.
     */
    private fun updateChildParentIds(parentMessage: BaseMessage) {
        Logger.info(LogTag.DB, "updateParentMessageInChildMessage, parent messageId: ${parentMessage.message}")
        // A null cursor ends the method with no changes.
        val builderCursor = query(
            tableName = "sendbird_message_table",
            columns = ChannelTableProjection.columns(),
            selection = "parent_message_id = ?",
            selectionArgs = arrayOf(parentMessage.messageId.toString()),
            sortOrder = null
        ) ?: return

        builderCursor.use { cursor ->
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val message = this.readMessage(cursor)
                if (message != null) {
                    message.applyParentMessage2(parentMessage = parentMessage)
                    // updateMessage only writes when the stored updated_at is not newer than the
                    // reply's own updated_at, so a reply may stay unchanged.
                    this.updateMessage(message = message)
                }
                cursor.moveToNext()
            }
        }
    }

    /**
     * Returns the number of rows removed for that channel; used by deleteAll for each URL.
     */
    fun deleteAllInChannel(channelUrl: String): Int {
        Logger.info(LogTag.DB, ">> MessageDaoImpl::deleteAll(), channelUrl=$channelUrl")
        return delete(
            tableName = "sendbird_message_table",
            whereClause = "channel_url = ?",
            whereArgs = arrayOf(channelUrl)
        )
    }

    /**
     * Rebuilds an object from the serialized_data blob, returning null when it cannot be cast to
     * the expected type.
     */
    fun readMessage(cursor: Cursor): BaseMessage? {
        // getColumnIndexOrThrow throws if the projection lacks this column.
        val data: ByteArray = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        return when (BaseMessage::class) {
            GroupChannel::class -> {
                val channel = BaseChannel.fromBytes(data) as? GroupChannel ?: return null
                val syncedRangeOldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                // toContentValues writes 0 when there is no chunk, so only a positive oldest value
                // restores one.
                if (syncedRangeOldest > 0) {
                    val syncedRangeLatest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                    val syncedRangePrevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                    channel.messageChunk = (
                        MessageChunk(
                            oldestTs = syncedRangeOldest,
                            latestTs = syncedRangeLatest,
                            prevSyncDone = syncedRangePrevDone
                        )
                    )
                }
                channel as? BaseMessage
            }
            BaseMessage::class -> BaseMessage.buildFromSerializedData(data)
            Poll::class -> Poll.fromBytes(data) as? BaseMessage
            else -> null
        }
    }

    /**
     * Conditional update matched by message_id; returns 0 when no row matches or the stored row
     * has a later updated_at.
     */
    override fun updateMessage(message: BaseMessage): Long {
        return super.update(
            tableName = "sendbird_message_table",
            values = this.toContentValues(message),
            whereClause = "updated_at <= ? AND message_id = ?",
            arrayOf(message.updatedAt.toString(), message.messageId.toString())
        ).toLong()
    }

    @Suppress("USELESS_CAST")
    fun toContentValues(content: BaseMessage): ContentValues {
        val cv = ContentValues()
        when (BaseMessage::class) {
            GroupChannel::class -> {
                val channel = content as GroupChannel
                cv.put("channel_url", channel.url)
                cv.put("created_at", channel.createdAt)
                cv.put("has_last_message", if (channel.lastMessage != null) 1 else 0)
                cv.put("is_frozen", if (channel.isFrozen()) 1 else 0)
                cv.put("is_super", if (channel.isSuper) 1 else 0)
                cv.put("is_broadcast", if (channel.isBroadcast) 1 else 0)
                cv.put("is_exclusive", if (channel.isExclusive) 1 else 0)
                cv.put("is_public", if (channel.isPublic) 1 else 0)
                cv.put("custom_type", channel.customType)
                cv.put("member_count", channel.memberCount)
                cv.put("member_state", channel.myMemberState.value)
                cv.put("channel_name", channel.name)
                cv.put("last_message_ts", channel.lastMessage?.let { it.createdAt } ?: channel.createdAt)
                cv.put("serialized_data", channel.serialize())
                cv.put("synced_range_oldest", channel.messageChunk?.let { it.oldestTs } ?: 0L)
                cv.put("synced_range_latest", channel.messageChunk?.let { it.latestTs } ?: 0L)
                cv.put("synced_range_prev_done", channel.messageChunk?.let { if (it.prevSyncDone) 1 else 0 } ?: 0)
            }
            BaseMessage::class -> {
                // request_id and updated_at feed the request-id deletes and the conditional
                // updates above.
                cv.put("channel_url", content.channelUrl)
                cv.put("message_id", content.messageId)
                cv.put("request_id", content.commandType)
                cv.put("created_at", content.createdAt)
                cv.put("updated_at", content.updatedAt)
                cv.put("sending_status", content.sendingStatus.value)
                cv.put("custom_type", content.customType)
                // A missing sender is stored as an empty string rather than null.
                cv.put("sender_user_id", content.resolveSender()?.userId ?: "")
                // This column is what loadMessagesWithPoll filters on; messages of other types get
                // an empty string.
                cv.put("message_type", when (content) {
                    is UserMessage -> MessageSenderType.USER.value
                    is FileMessage -> MessageSenderType.FILE.value
                    is AdminMessage -> MessageSenderType.ADMIN.value
                    else -> ""
                })
                cv.put("parent_message_id", content.parentMessageId)
                cv.put("is_reply_to_channel", content.isReplyToChannel())
                if (content is UserMessage) {
                    // 0 stands for no poll, both for user messages without one and for every other
                    // message type.
                    cv.put("poll_id", content.poll?.id ?: 0L)
                } else {
                    cv.put("poll_id", 0)
                }
                cv.put("serialized_data", content.serialize())
                // Read back as isAutoResendRegistered by deleteInvalidAndLoadAllPendingMessages
                // after deserialization.
                cv.put("auto_resend_registered", content.isAutoResendRegistered)
            }
            Poll::class -> {
                val poll = content as Poll
                cv.put("poll_id", poll.id)
                cv.put("title", poll.title)
                poll.data?.let { data ->
                    cv.put("serialized_data", poll.toBytes())
                    cv.put("created_at", data.createdAt)
                    val updatedAt = data.updatedAt
                    // The newest option update counts as a poll change; with no options -1 is used
                    // so it never wins.
                    val latestVotedOption = data.options.maxByOrNull { it.updatedAt }?.updatedAt ?: -1L
                    // Example: poll updatedAt 500 and options updated at 520 and 510 give 520;
                    // with no options it stays 500.
                    val pollUpdatedAt = maxOf(updatedAt, latestVotedOption)
                    cv.put("updated_at", pollUpdatedAt)
                }
            }
        }


        return cv
    }
}
