/*
 * Keeps one SQLite connection for the local chat cache and hands out channel, message and poll
 * DAOs built on it. open2 builds a SQLiteOpenHelper subclass and fetches its writable and readable
 * handles. Fetching them makes the helper create or upgrade the schema, and the three DAOs then
 * receive both handles; close2 closes the helper and clears the open flag. open2 and close2 are
 * synchronized on the holder, and a repeated open2 returns the existing instance without
 * rebuilding anything. The nested helper defines the channel, message and poll tables, passes
 * create, open and upgrade callbacks to the DbSchema too, applies versioned migration steps in
 * ascending order, and clears stored sync tokens at several of those steps.
 */
package app.db2

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.broadcast.GroupChannelDaoImpl
import schema.ChannelTableProjection
import dao.ChannelDao
import dao.DatabaseTransaction
import dao.MessageDao
import dao.PollDao
import app.poll.PollDaoImpl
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
import poll.Poll
import database.DbSchema
import kotlin.reflect.KClass
import messagesync.MessageChunk
import messagesync.MessageDaoImpl

class DatabaseHolder {

    /**
     * Null until the first open2; close2 closes it but keeps the reference, and the next open2
     * replaces it with a new helper.
     */
    private var helper: SendbirdDatabaseHelper? = null
    /**
     * Set only after the helper and all three DAOs are assigned, and cleared by close2; open2
     * checks it to return early on a repeated call.
     */
    private var opened = false
    /**
     * The three DAO properties stay null until the first successful open2 and are not cleared by
     * close2; they change only when open2 builds a new helper.
     */
    var channelDao: ChannelDao? = null
        private set
    var messageDao: MessageDao? = null
        private set
    var pollDao: PollDao? = null
        private set

    @Synchronized
    fun close2() {
        Logger.info(LogTag.DB, ">> DB::close()")
        // With no helper yet, as before the first open2, only the flag is reset.
        helper?.close()
        opened = false
    }

    val isOpen: Boolean
        get() = opened

    @Synchronized
    fun open2(context: Context, schemaHandler: DbSchema): DatabaseHolder {
        Logger.info(LogTag.DB, ">> DB::open()")
        // schemaHandler.close runs before the opened check, so it is invoked on every call, and
        // reset is invoked on both the early-return path and the full path.
        schemaHandler.close()

        if (opened) {
            Logger.info(LogTag.DB, "++ database is already opened")
            schemaHandler.reset()
            return this
        }

        // Uses the application context so the helper is not tied to the lifetime of the caller's
        // component.
        val newHelper = SendbirdDatabaseHelper(context.applicationContext, schemaHandler)
        // Fetching the writable handle opens the file and triggers onConfigure, then onCreate for
        // a new file or onUpgrade for an older stored version, then onOpen. A migration error
        // surfaces here, before any field is assigned, so opened stays false.
        val writableDatabase = newHelper.writableDatabase
        // Both handles go to each DAO; SQLiteOpenHelper normally returns the already open writable
        // database for the readable request.
        val db = newHelper.readableDatabase
        val dbAdapter1 = GroupChannelDaoImpl(writableDatabase, db)
        val dbAdapter2 = MessageDaoImpl(writableDatabase, db)
        this.channelDao = dbAdapter1
        this.messageDao = dbAdapter2
        this.pollDao = PollDaoImpl(writableDatabase, db)
        this.helper = newHelper
        // Marked open only after the helper and every DAO are in place.
        this.opened = true
        schemaHandler.reset()

        return this
    }

    /**
     * The DbSchema's name and version become the SQLite file name and schema version, so raising
     * that version is what sends an existing database through onUpgrade.
     */
    private class SendbirdDatabaseHelper(context: Context, private val schemaHandler: DbSchema) :
        SQLiteOpenHelper(context.applicationContext, schemaHandler.name, null, schemaHandler.version) {

        /**
         * Removes thirteen keys from LocalCachePreferences. They are the per-order channel sync
         * tokens, the changelog tokens in per-order and plain form, the changelog timestamp, the
         * completion markers, the fastest completed order, and the synced channel URL lists per
         * order.
         */
        private fun resetSyncTokens() {
            val prefs = LocalCachePreferences

            prefs.remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE")
            prefs.remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL")
            prefs.remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL")
            prefs.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE")
            prefs.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL")
            prefs.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL")
            prefs.remove("KEY_CHANNEL_SYNC_COMPLETE")
            prefs.remove("KEY_FASTEST_COMPLETED_ORDER")

            prefs.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
            prefs.remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS")
            prefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
            prefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
            prefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        }

        /**
         * pending 또는 failed 상태의 파일 메시지 중에
         * 전송할 파일과 파일 URL이 모두 없는 메시지를 DB에서 삭제한다.
         */
        private fun cleanPendingMessages(db: SQLiteDatabase) {
            // SQL narrows rows by status and type. Each row is then deserialized, because the file
            // and file URL checked below exist only inside the serialized blob, not as columns.
            val selection = "(sending_status = ? OR sending_status = ?) AND message_type = ?"
            val selectionArgs = arrayOf(
                SendingStatus.PENDING.value,
                SendingStatus.FAILED.value,
                "FILE"
            )
            // The scan and all deletes run inside one DatabaseTransaction.runInTransaction block.
            DatabaseTransaction.runInTransaction(db, block = {
                db.query(
                    "sendbird_message_table",
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null
                )?.use { cursor ->
                    cursor.moveToFirst()
                    // On an empty result moveToFirst fails and the cursor already reports
                    // isAfterLast, so the loop body never runs.
                    while (!cursor.isAfterLast) {
                        // The finally step advances the cursor on every pass; with no catch, an
                        // error thrown while reading a row is passed on out of the loop.
                        try {
                            val data = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
                            var message: BaseMessage? = null
                            // 직렬화된 데이터를 대상 모델 타입에 맞게 복원한다
                            val modelClass: KClass<*> = BaseMessage::class
                            // modelClass is fixed to BaseMessage::class, so the BaseMessage branch
                            // is the one taken and each blob is rebuilt with
                            // buildFromSerializedData.
                            when (modelClass) {
                                GroupChannel::class -> {
                                    val channel = BaseChannel.fromBytes(data) as? GroupChannel
                                    channel?.let {
                                        val oldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                                        // An oldest timestamp of 0 means no synced range was
                                        // stored, so the chunk is rebuilt only when oldest is
                                        // positive. For example, oldest 1000, latest 5000 and
                                        // prev_done 1 give MessageChunk(1000, 5000, true).
                                        if (oldest > 0) {
                                            val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                                            val prevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                                            val syncedRange = MessageChunk(oldest, latest, prevDone)
                                            it.messageChunk = syncedRange
                                        }
                                    }
                                    message = channel as? BaseMessage
                                }
                                BaseMessage::class -> {
                                    message = BaseMessage.buildFromSerializedData(data)
                                }
                                Poll::class -> {
                                    message = Poll.fromBytes(data) as? BaseMessage
                                }
                            }
                            // The status is rechecked on the rebuilt message, and a row is removed
                            // only when neither a local file nor a file URL is left to send. A
                            // FAILED FileMessage whose createParams is null has both values null
                            // and is deleted, while one that still holds a file stays.
                            if (message is FileMessage && message.sendingStatus in setOf(SendingStatus.PENDING, SendingStatus.FAILED) && message.createParams?.file == null && message.createParams?.fileUrl == null) {
                                // The row is matched on request_id using the message's commandType
                                // value.
                                db.delete("sendbird_message_table", "request_id = ?", arrayOf(message.commandType))
                            }
                        } finally {
                            cursor.moveToNext()
                        }
                    }
                }
            })
        }

        // is_super 채널을 다시 직렬화하여 채널 테이블에 저장한다
        private fun updateSuperChannels(db: SQLiteDatabase) {
            // Rewrites each super channel row in place within one transaction; a row whose blob
            // does not become a GroupChannel is left unchanged.
            DatabaseTransaction.runInTransaction(db, block = {
                db.query("sendbird_channel_table", ChannelTableProjection.columns(), "is_super = 1", null, null, null, null)?.use { cursor ->
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        try {
                            val data = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
                            var model: GroupChannel? = null
                            // 직렬화된 데이터를 대상 모델 타입에 맞게 복원한다
                            val modelClass: KClass<*> = GroupChannel::class
                            when (modelClass) {
                                GroupChannel::class -> {
                                    model = BaseChannel.fromBytes(data) as? GroupChannel
                                    model?.let {
                                        val oldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                                        if (oldest > 0) {
                                            val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                                            val prevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                                            val syncedRange = MessageChunk(oldest, latest, prevDone)
                                            it.messageChunk = syncedRange
                                        }
                                    }
                                }
                                BaseMessage::class -> {
                                    model = BaseMessage.buildFromSerializedData(data) as? GroupChannel
                                }
                                Poll::class -> {
                                    model = Poll.fromBytes(data) as? GroupChannel
                                }
                            }

                            // Null when the blob does not deserialize to a GroupChannel, and then
                            // nothing is written for the row.
                            if (model != null) {
                                val values = ContentValues()
                                when (modelClass) {
                                    GroupChannel::class -> {
                                        values.put("channel_url", model.url)
                                        values.put("created_at", model.createdAt)
                                        // Boolean flags are stored as 1 or 0 to match the INTEGER
                                        // columns.
                                        values.put("has_last_message", if (model.lastMessage != null) 1 else 0)
                                        values.put("is_frozen", if (model.isFrozen()) 1 else 0)
                                        values.put("is_super", if (model.isSuper) 1 else 0)
                                        values.put("is_broadcast", if (model.isBroadcast) 1 else 0)
                                        values.put("is_exclusive", if (model.isExclusive) 1 else 0)
                                        values.put("is_public", if (model.isPublic) 1 else 0)
                                        values.put("custom_type", model.customType)
                                        values.put("member_count", model.memberCount)
                                        values.put("member_state", model.myMemberState.value)
                                        values.put("channel_name", model.name)
                                        // Falls back to the channel's creation time when there is
                                        // no last message. For example, a channel with no last
                                        // message and createdAt 500 stores 500.
                                        values.put("last_message_ts", model.lastMessage?.createdAt ?: model.createdAt)
                                        // The blob is produced again from the model just
                                        // deserialized, so the row holds serialize()'s present
                                        // output.
                                        values.put("serialized_data", model.serialize())
                                        val chunk = model.messageChunk
                                        // A missing chunk is stored as 0, 0 and 0, which the read
                                        // path above treats as having no synced range.
                                        values.put("synced_range_oldest", chunk?.oldestTs ?: 0L)
                                        values.put("synced_range_latest", chunk?.latestTs ?: 0L)
                                        values.put("synced_range_prev_done", if (chunk?.prevSyncDone == true) 1 else 0)
                                    }
                                    BaseMessage::class -> {
                                        val message = model as BaseMessage
                                        values.put("channel_url", message.channelUrl)
                                        values.put("message_id", message.messageId)
                                        values.put("request_id", message.commandType)
                                        values.put("created_at", message.createdAt)
                                        values.put("updated_at", message.updatedAt)
                                        values.put("sending_status", message.sendingStatus.value)
                                        values.put("custom_type", message.customType)
                                        // A sender that cannot be resolved is stored as an empty
                                        // user id.
                                        values.put("sender_user_id", message.resolveSender()?.userId ?: "")
                                        // Maps the concrete message class to its type string; any
                                        // other subclass stores an empty string.
                                        val messageType = when (message) {
                                            is UserMessage -> MessageSenderType.USER.value
                                            is FileMessage -> MessageSenderType.FILE.value
                                            is AdminMessage -> MessageSenderType.ADMIN.value
                                            else -> ""
                                        }
                                        values.put("message_type", messageType)
                                        values.put("parent_message_id", message.parentMessageId)
                                        values.put("is_reply_to_channel", message.isReplyToChannel())
                                        // Only a UserMessage carries a poll id here. A UserMessage
                                        // without a poll, and every other type, store 0, the
                                        // column default.
                                        if (message is UserMessage) {
                                            values.put("poll_id", message.poll?.pollId ?: 0L)
                                        } else {
                                            values.put("poll_id", 0)
                                        }
                                        values.put("serialized_data", message.serialize())
                                        values.put("auto_resend_registered", message.isAutoResendRegistered)
                                    }
                                    Poll::class -> {
                                        val poll = model as Poll
                                        values.put("poll_id", poll.pollId)
                                        values.put("title", poll.title)
                                        poll.data?.let { pollData ->
                                            values.put("serialized_data", poll.toBytes())
                                            values.put("created_at", pollData.createdAt)
                                            // updated_at is the later of the poll's own time and
                                            // its newest option's time. With poll 100 and options
                                            // 150 and 90 it stores 150; with no options the -1
                                            // fallback leaves 100.
                                            values.put("updated_at", maxOf(pollData.updatedAt, pollData.options.maxByOrNull { option -> option.updatedAt }?.updatedAt ?: -1L))
                                        }
                                    }
                                }
                                // Matches on channel_url, the table's primary key, so the row read
                                // from the cursor is overwritten rather than a new row added.
                                db.update("sendbird_channel_table", values, "channel_url = ?", arrayOf(model.url))
                            }
                        } finally {
                            cursor.moveToNext()
                        }
                    }
                }
            })
        }

        private fun addExclusiveColumn(db: SQLiteDatabase) {
            // Existing rows receive 0 in the new column.
            db.execSQL("ALTER TABLE sendbird_channel_table ADD is_exclusive INTEGER DEFAULT 0")
        }

        private fun createTables(db: SQLiteDatabase) {
            // Each table is dropped before it is recreated, so all cached channels, messages and
            // polls are discarded and IF NOT EXISTS then always creates.
            db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
            db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (message_id, request_id))")

            db.execSQL("DROP TABLE IF EXISTS sendbird_poll_table;")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_poll_table (poll_id INTEGER PRIMARY KEY, title TEXT, created_at INTEGER DEFAULT 0, updated_at INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, serialized_data BLOB)")

            // Sync tokens are cleared together with the data, so no stored token refers to the
            // dropped rows.
            resetSyncTokens()
        }

        override fun onConfigure(db: SQLiteDatabase) {
            super.onConfigure(db)
            Logger.info(LogTag.DB, ">> SendbirdDataBaseHelper::onConfigure()")
            // Runs before onCreate, onUpgrade and onOpen, so the connection uses the rollback
            // journal instead of write-ahead logging.
            db.disableWriteAheadLogging()
        }

        override fun onCreate(db: SQLiteDatabase) {
            Logger.info(LogTag.DB, ">> SendbirdDataBaseHelper::onCreate()")
            // The DbSchema hook runs before these tables are created; IF NOT EXISTS keeps the
            // statements from failing if a table already exists.
            schemaHandler.onCreate(db)
            // These column lists match those in createTables. A change to one must be mirrored in
            // the other, or new installs and rebuilt databases end up with different schemas.
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (message_id, request_id))")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_poll_table (poll_id INTEGER PRIMARY KEY, title TEXT, created_at INTEGER DEFAULT 0, updated_at INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, serialized_data BLOB)")
        }

        override fun onOpen(db: SQLiteDatabase) {
            super.onOpen(db)
            Logger.info(LogTag.DB, ">> SendbirdDataBaseHelper::onOpen()")
            // super.onOpen runs first, then the DbSchema hook.
            schemaHandler.onOpen(db)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Logger.info(LogTag.DB, ">> SendbirdDataBaseHelper::onUpgrade oldVersion=$oldVersion, newVersion=$newVersion")
            // The DbSchema upgrade runs before the steps below. Each step applies to every older
            // version, in ascending order. From version 1 the upgrade runs createTables, resets
            // tokens three more times, and runs updateSuperChannels and cleanPendingMessages,
            // skipping addExclusiveColumn. From version 3 it runs one reset, adds the column,
            // resets again and runs both later steps.
            schemaHandler.onUpgrade(db, oldVersion, newVersion)

            if (oldVersion < 2) {
                createTables(db)
            }

            if (oldVersion < 3) {
                resetSyncTokens()
            }

            if (oldVersion < 4) {
                resetSyncTokens()
            }

            if (oldVersion < 4001) {
                // Tables rebuilt below version 2 already have the column.
                if (oldVersion >= 2) addExclusiveColumn(db)
                resetSyncTokens()
            }

            if (oldVersion < 4002) {
                // Runs after the exclusive column has been added, because the rewrite stores
                // is_exclusive.
                updateSuperChannels(db)
            }

            if (oldVersion < 4003) {
                // Runs last, over the rows left by all earlier steps.
                cleanPendingMessages(db)
            }
        }
    }
}
