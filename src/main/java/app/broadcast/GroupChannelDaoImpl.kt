/*
 * Stores group channels in one SQLite table, keeping each channel as a serialized blob plus
 * separate columns used for sorting and filtering. Writes build a row with toContentValues and
 * send it to the writer database. Reads rebuild each channel with fromCursor, which deserializes
 * the blob and then restores the synced message range from its own columns. The batch methods
 * upsertAll, deleteAll and fetchAll run their per-row work inside
 * DatabaseTransaction.runInTransaction. getLatestChannel gets its ORDER BY clause from
 * ChannelOrderSql.
 */
package app.broadcast

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import channel.BaseChannel
import channel.GroupChannel
import channel.MessageSenderType
import chat.logger.LogTag
import chat.logger.Logger
import chat.member.state.ChannelOrder
import chat.message.AdminMessage
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.UserMessage
import dao.BaseDao
import dao.ChannelDao
import dao.DatabaseTransaction
import messagesync.MessageChunk
import poll.Poll
import schema.ChannelTableProjection

internal class GroupChannelDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : BaseDao<GroupChannel>(writer, reader), ChannelDao {

    /**
     * Table name used by upsert, fetchAll and update; the other methods spell the same name
     * inline.
     */
    private val tableName = "sendbird_channel_table"

    /**
     * Returns the first row under the given order, or null when the table is empty, the cursor is
     * null, or the blob is not a GroupChannel. The limit "1" means at most one row is read.
     */
    override fun getLatestChannel(order: ChannelOrder): GroupChannel? {
        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::getLatestChannel(). order: $order")
        val orderByClause = ChannelOrderSql.toOrderByClause(order)

        return query(
            "sendbird_channel_table",
            ChannelTableProjection.columns(),
            null,
            null,
            orderByClause,
            "1"
        )?.use { cursor ->
            if (cursor.count == 0) {
                // This returns from the whole function inside the inline use block, and use still
                // closes the cursor on the way out.
                return null
            }

            cursor.moveToFirst()
            fromCursor(cursor)
        }
    }

    /**
     * Uses SQLite REPLACE, so a row that clashes on the table's unique constraints is replaced
     * rather than rejected. It returns the new row id and throws on failure instead of returning
     * -1.
     */
    override fun upsert(channel: GroupChannel): Long {
        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::upsert() ${channel.url}")
        return writer.replaceOrThrow(tableName, null, toContentValues(channel))
    }

    override fun upsertAll(channels: Collection<GroupChannel>): Boolean {
        // Empty input returns false without opening a transaction. Otherwise the result is true
        // once every upsert has completed.
        if (channels.isEmpty()) {
            return false
        }

        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::upsertAll(). channels: ${channels.size}")

        return DatabaseTransaction.runInTransaction(writableDatabase) {
            // toList takes a snapshot, so the loop walks a copy rather than the caller's
            // collection.
            channels.toList().forEach(::upsert)
            true
        }
    }

    /**
     * Returns every row that deserializes to a GroupChannel and silently skips the rest. A null
     * cursor or an empty table gives an empty list.
     */
    override fun fetchAll(): List<GroupChannel> {
        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::fetchAll()")

        val channels = mutableListOf<GroupChannel>()
        return DatabaseTransaction.runInTransaction(readableDatabase) {
            query(
                tableName,
                ChannelTableProjection.columns(),
                null,
                null,
                null
            ).let { cursor ->
                if ((cursor?.count ?: 0) == 0) {
                    // This branch bypasses use, so the cursor has to be closed by hand here.
                    cursor?.close()
                    emptyList()
                } else {
                    cursor?.use { c ->
                        c.moveToFirst()
                        while (!c.isAfterLast) {
                            fromCursor(c)?.let {
                                channels.add(it)
                            }
                            c.moveToNext()
                        }
                    }
                    channels
                }
            }
        }
    }

    /**
     * Matches rows by channel_url only and never inserts. It returns BaseDao.update's result
     * widened to Long, which is 0 when no row has that URL.
     */
    override fun update(channel: GroupChannel): Long {
        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::update() ${channel.url}")
        return super.update(
            tableName,
            toContentValues(channel),
            whereClause = "channel_url = ?",
            whereArgs = arrayOf(channel.url)
        ).toLong()
    }

    override fun clear() {
        // A null where clause removes every row in the table.
        delete("sendbird_channel_table", null, null)
    }

    fun delete(channelUrl: String): Int {
        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::delete(), channelUrl=$channelUrl}")
        return delete(
            "sendbird_channel_table",
            "channel_url = ?",
            arrayOf(channelUrl)
        )
    }

    /**
     * Deletes each URL one at a time in a single transaction and adds up the counts. A duplicate
     * URL adds 0 the second time, so ["a","a","b"] with both rows present gives 1+0+1=2.
     */
    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.info(LogTag.DB, ">> GroupChannelDaoImpl::deleteAll(), size=${channelUrls.size}")

        if (channelUrls.isEmpty()) {
            return 0
        }

        return DatabaseTransaction.runInTransaction(writableDatabase) {
            var totalDeleted = 0
            channelUrls.forEach { url ->
                val deleted = delete(url)
                totalDeleted += deleted
            }
            totalDeleted
        }
    }

    // Mapping is chosen by entity type; for this DAO only the GroupChannel branch is taken.
    fun toContentValues(content: GroupChannel): ContentValues = when (GroupChannel::class) {
        // Boolean flags are stored as 1 or 0 so they can be compared in SQL.
        GroupChannel::class -> ContentValues().apply {
            put("channel_url", content.url)
            put("created_at", content.createdAt)
            put(
                "has_last_message",
                if (content.lastMessage != null) 1 else 0
            )
            put("is_frozen", if (content.isFrozen()) 1 else 0)
            put("is_super", if (content.isSuper) 1 else 0)
            put("is_broadcast", if (content.isBroadcast) 1 else 0)
            put("is_exclusive", if (content.isExclusive) 1 else 0)
            put("is_public", if (content.isPublic) 1 else 0)
            put("custom_type", content.customType)
            put("member_count", content.memberCount)
            put("member_state", content.myMemberState.value)
            put("channel_name", content.name)
            // A channel with no last message uses its creation time here, so sorting by last
            // message still places it. For example, createdAt 1000 with no message stores 1000.
            put(
                "last_message_ts",
                content.lastMessage?.createdAt ?: content.createdAt
            )
            // fromCursor rebuilds the channel from this blob. The other columns exist only for
            // queries, apart from the synced range.
            put("serialized_data", content.serialize())
            // With no messageChunk, both bounds are stored as 0 and the prev flag as 0. fromCursor
            // reads an oldest value of 0 as "no range".
            put(
                "synced_range_oldest",
                content.messageChunk?.oldestTs ?: 0L
            )
            put(
                "synced_range_latest",
                content.messageChunk?.latestTs ?: 0L
            )
            put(
                "synced_range_prev_done",
                if (content.messageChunk?.prevSyncDone == true) 1 else 0
            )
        }

        BaseMessage::class -> {
            val message = content as Any as BaseMessage
            ContentValues().apply {
                put("channel_url", message.channelUrl)
                put("message_id", message.messageId)
                put("request_id", message.commandType)
                put("created_at", message.createdAt)
                put("updated_at", message.updatedAt)
                put("sending_status", message.sendingStatus.value)
                put("custom_type", message.customType)
                put("sender_user_id", message.resolveSender()?.userId ?: "")
                var senderType = ""
                when (message) {
                    is UserMessage -> senderType = MessageSenderType.USER.value
                    is FileMessage -> senderType = MessageSenderType.FILE.value
                    is AdminMessage -> senderType = MessageSenderType.ADMIN.value
                }
                put("message_type", senderType)
                put("parent_message_id", message.parentMessageId)
                put("is_reply_to_channel", message.isReplyToChannel())
                when (message) {
                    is UserMessage -> put("poll_id", message.poll?.pollId ?: 0L)
                    else -> put("poll_id", 0)
                }
                put("serialized_data", message.serialize())
                put("auto_resend_registered", message.isAutoResendRegistered)
            }
        }

        Poll::class -> {
            val poll = content as Any as Poll
            ContentValues().apply {
                put("poll_id", poll.pollId)
                put("title", poll.title)

                poll.data?.let {
                    put("serialized_data", poll.toBytes())
                    put("created_at", it.createdAt)
                    val pollUp = it.updatedAt
                    val optUp = it.options.maxOfOrNull { o -> o.updatedAt } ?: -1L
                    put("updated_at", maxOf(pollUp, optUp))
                }
            }
        }

        else -> ContentValues()
    }

    /**
     * The cursor must already be on a row that has these columns. getColumnIndexOrThrow throws
     * IllegalArgumentException when a column is missing.
     */
    fun fromCursor(cursor: Cursor): GroupChannel? {
        val data = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))

        return when (GroupChannel::class) {
            GroupChannel::class -> {
                // Returns null when the blob deserializes to some other channel type or fails to
                // deserialize.
                val channel = BaseChannel.fromBytes(data) as? GroupChannel
                    ?: return null
                val range = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                // The stored range is applied only when oldest is positive. For example, 500/900/1
                // becomes MessageChunk(500, 900, true), while 0 leaves messageChunk as it came
                // from the blob.
                if (range > 0L) {
                    val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                    val prevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                    channel.messageChunk = MessageChunk(range, latest, prevDone)
                }
                channel
            }

            BaseMessage::class -> BaseMessage.buildFromSerializedData(data) as? GroupChannel
            Poll::class -> Poll.fromBytes(data) as? GroupChannel
            else -> null
        }
    }
}
