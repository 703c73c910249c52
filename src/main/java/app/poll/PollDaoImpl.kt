/*
 * Stores Poll objects in the poll table through the BaseDao helpers, keyed by poll_id. Writes go
 * through upsert, which tries a plain insert and, if that throws SQLException, merges the poll
 * into the stored row inside a transaction. The merge reads the row back with getPollInternal and
 * writes only when the stored updated_at is not newer than the incoming poll. Public reads skip
 * rows flagged as deleted, and each row is rebuilt from its serialized_data blob.
 */
package app.poll

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import channel.BaseChannel
import channel.GroupChannel
import channel.MessageSenderType
import chat.logger.LogTag
import chat.logger.Logger
import chat.message.AdminMessage
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.UserMessage
import dao.BaseDao
import dao.DatabaseTransaction
import dao.PollDao
import messagesync.MessageChunk
import poll.Poll
import schema.ChannelTableProjection
import kotlin.math.max

class PollDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) : PollDao, BaseDao<Poll>(writer, reader) {

    private val tableName = "sendbird_poll_table"

    /**
     * Any SQLException from the insert sends the poll to updateOnConflict. The value returned is
     * then whatever that merge produces, which is not necessarily the argument.
     */
    override fun upsert(poll: Poll): Poll = 
        Logger.info(LogTag.DB, ">> PollDaoImpl::upsert(): $poll").let {
            try {
                super.insert(tableName, toContentValues(poll))
                poll
            } catch (e: SQLException) {
                updateOnConflict(poll)
            }
        }
    
    /**
     * Returns the first matching row, or null when nothing matches. With includeDeleted false,
     * only rows whose deleted column is 0 are returned. The cursor is closed in finally on both
     * paths.
     */
    private fun getPollInternal(pollId: Long, includeDeleted: Boolean): Poll? =
        Logger.info(LogTag.DB, ">> PollDaoImpl::get(). pollId: $pollId, includeDeleted: $includeDeleted").let {
            val whereFilter = if (includeDeleted) {
                "poll_id = ?"
            } else {
                "poll_id = ? AND deleted = ?"
            }
            // The arguments must line up with the placeholders above: one for poll_id alone, and
            // two when the deleted filter is added.
            val args = if (includeDeleted) {
                arrayOf(pollId.toString())
            } else {
                arrayOf(pollId.toString(), "0")
            }
            
            var cursor: Cursor? = null
            try {
                cursor = query(tableName, ChannelTableProjection.pollColumns(), whereFilter, args, null)
                if (cursor == null || cursor.count == 0) {
                    return null
                }

                cursor.moveToFirst()
                return fromCursor(cursor)
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            }
            
        }
    
    override fun clear() {
        Logger.info(LogTag.DB, ">> PollDaoImpl::clear()")
        // A null where clause removes every row in the table.
        delete(tableName, null, null)
    }

    private fun updateOnConflict(poll: Poll): Poll = 
        Logger.info(LogTag.DB, ">> PollDaoImpl::update(): $poll").let {
            return@let DatabaseTransaction.runInTransaction(writer) {
                // This is the newest timestamp the incoming poll carries: the larger of the
                // details' updatedAt and the newest option updatedAt, or -1 when there are no
                // details. Example: details at 100 with options at 150 and 120 gives 150, and
                // details at 100 with no options gives 100.
                val latestUpdatedAt = poll.details?.run {
                    max(updatedAt, options.maxOfOrNull { it.updatedAt } ?: -1L)
                } ?: -1L
                
                // Deleted rows are included, so a soft-deleted poll still gets merged. If no row
                // exists, the incoming poll is returned and nothing is written.
                val existing = getPollInternal(poll.id, includeDeleted = true)
                if (existing == null) {
                    return@runInTransaction poll
                }
                
                // The row that gets written is the stored poll merged with the incoming one, not
                // the incoming poll alone.
                val merged = existing.merge(poll)
                val cv = toContentValues(merged)
                
                // Only overwrite rows that are not newer than the incoming poll.
                if (latestUpdatedAt > 0) {
                    // With latestUpdatedAt at 150, a stored row whose updated_at is 200 is left as
                    // it is, while a row at 150 or older is overwritten. The merged poll is
                    // returned either way.
                    super.update(tableName, cv, "poll_id = ? AND updated_at <= ?", arrayOf(poll.id.toString(), latestUpdatedAt.toString()))
                } else {
                    // There is no positive timestamp (0 or -1), so the row is overwritten without
                    // the age check.
                    super.update(tableName, cv, "poll_id = ?", arrayOf(poll.id.toString()))
                }
                
                Logger.info(LogTag.DB, "mergedPoll: $merged")

                return@runInTransaction merged
            }
        }

    /**
     * Public reads hide deleted polls.
     */
    override fun get(pollId: Long): Poll? =
        getPollInternal(pollId, includeDeleted = false)


    /**
     * Rebuilds an object from the current row's serialized_data. The branch matching Poll::class
     * decodes it with Poll.fromBytes, and a class with no branch yields null.
     */
    fun fromCursor(cursor: Cursor): Poll? {
        val serializedData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        
        return when (Poll::class) {
            GroupChannel::class -> {
                BaseChannel.fromBytes(serializedData)?.let { channel ->
                    val groupChannel = channel as? GroupChannel
                    groupChannel?.apply {
                        // A synced range is restored only when its stored oldest timestamp is
                        // positive, because 0 is what toContentValues writes when there is no
                        // chunk.
                        val oldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                        if (oldest > 0) {
                            val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                            val prevEnd = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                            messageChunk = MessageChunk(oldest, latest, prevEnd)
                        }
                    } as? Poll
                }
            }
            BaseMessage::class -> {
                BaseMessage.buildFromSerializedData(serializedData) as? Poll
            }
            Poll::class -> {
                Poll.fromBytes(serializedData)
            }
            else -> {
                null
            }
        }
    }
    
    /**
     * Maps an object to column values, using the same class dispatch as fromCursor.
     */
    fun toContentValues(content: Poll): ContentValues {
        val cv = ContentValues()
        
        when (Poll::class) {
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
                cv.put("last_message_ts", channel.lastMessage?.createdAt ?: channel.createdAt)
                cv.put("serialized_data", channel.serialize())

                val range = channel.messageChunk
                cv.put("synced_range_oldest", range?.oldestTs ?: 0L)
                cv.put("synced_range_latest", range?.latestTs ?: 0L)
                cv.put("synced_range_prev_done", if (range?.prevSyncDone == true) 1 else 0)
            }
            BaseMessage::class -> {
                val message = content as BaseMessage
                cv.put("channel_url", message.channelUrl)
                cv.put("message_id", message.messageId)
                cv.put("request_id", message.commandType)
                cv.put("created_at", message.createdAt)
                cv.put("updated_at", message.updatedAt)
                cv.put("sending_status", message.sendingStatus.value)
                cv.put("custom_type", message.customType)
                cv.put("sender_user_id", message.resolveSender()?.userId ?: "")
                cv.put("message_type", when (message) {
                    is UserMessage -> MessageSenderType.USER.value
                    is FileMessage -> MessageSenderType.FILE.value
                    is AdminMessage -> MessageSenderType.ADMIN.value
                    else -> ""
                })
                cv.put("parent_message_id", message.parentMessageId)
                cv.put("is_reply_to_channel", message.isReplyToChannel())
                if (message is UserMessage) {
                    cv.put("poll_id", message.poll?.id ?: 0L)
                } else {
                    cv.put("poll_id", 0)
                }
                cv.put("serialized_data", message.serialize())
                cv.put("auto_resend_registered", message.isAutoResendRegistered)
            }
            Poll::class -> {
                val poll = content
                // poll_id and title are always written. The blob and timestamp columns are added
                // only when details are present, so a poll without details leaves them out of the
                // ContentValues.
                cv.put("poll_id", poll.id)
                cv.put("title", poll.title)
                val details = poll.details
                details?.let {
                    cv.put("serialized_data", poll.toBytes())
                    cv.put("created_at", it.createdAt)
                    // Uses the same max-of-details-and-options rule as updateOnConflict, so the
                    // stored updated_at is the value that later age checks compare against.
                    cv.put("updated_at", max(it.updatedAt, it.options.maxOfOrNull { option -> option.updatedAt } ?: -1L))
                }
            }
            else -> {}
        }

        return cv
    }
}
