/*
 * Message list query options that add reply-type and subchannel settings to the base params. The
 * same rules are applied in two places: accept checks a single message in memory, and
 * appendWhereClause adds the matching SQL conditions. duplicate, copyWith and create build new
 * instances. copyWith copies the sender list and payload filter and passes custom types through
 * ValueMerger.
 */
package app.channel.query

import android.database.sqlite.SQLiteQueryBuilder
import app.common.util.ValueMerger
import channel.MessageSenderType
import chat.logger.Logger
import chat.message.BaseMessage
import chat.message.ReplyType
import dao.BaseDao
import filter.MessagePayloadFilter

class MessageListParams : BaseMessageListParams {
    /**
     * The no-arg form shows replies nowhere; create overrides this with ReplyType.ALL.
     */
    constructor() : super() {
        replyType = ReplyType.NONE
    }

    @JvmOverloads
    constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageSenderType?,
        customTypes: Collection<String>? = null,
        senderUserIds: List<String>? = null,
        inclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        showSubchannelMessagesOnly: Boolean
    ) : super(
        previousResultSize,
        nextResultSize,
        messageTypeFilter,
        customTypes,
        senderUserIds,
        inclusive,
        reverse,
        messagePayloadFilter
    ) {
        this.replyType = replyType
        this.showSubchannelMessagesOnly = showSubchannelMessagesOnly
    }

    /**
     * No initializer, so each constructor must assign it before use.
     */
    var replyType: ReplyType

    var showSubchannelMessagesOnly = false

    /**
     * A message passes only if the base checks pass first and then the reply-type rule holds.
     */
    override fun accept(message: BaseMessage): Boolean {
        if (!super.accept(message)) {
            return false
        }
        
        when(replyType) {
            ReplyType.NONE -> {
                // Any positive parent id marks a reply; for example, parentMessageId 42 under NONE
                // returns false.
                if (message.parentMessageId > 0) {
                    Logger.dev("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}")
                    return false
                }
            }
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                // Top-level messages pass, and replies pass only when isReplyToChannel() is true.
                if (message.parentMessageId > 0 && !message.isReplyToChannel()) {
                    Logger.dev("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}, isReplyToChannel: ${message.isReplyToChannel()}")
                    return false
                }
            }
            else -> { /* no op */ }
        }
        return true
    }

    override fun toString(): String {
        return "MessageListParams(replyType=$replyType, showSubchannelMessagesOnly=$showSubchannelMessagesOnly) " + super.toString()
    }

    /**
     * Every fragment begins with " AND ", so the builder must already hold a condition for these
     * clauses to extend.
     */
    fun appendWhereClause(builder: SQLiteQueryBuilder): SQLiteQueryBuilder {
        if (messageType != MessageSenderType.ALL) {
            builder.appendWhere(" AND ")
            builder.appendWhere("message_type = ")
            builder.appendWhereEscapeString(messageType.value)
        }

        // A null list adds no sender condition; the ids go through the escaping helper, not into
        // the text as written.
        senderUserIds?.let { senderUserIds ->
            builder.appendWhere(" AND ")
            builder.appendWhere(
                "sender_user_id IS NOT NULL AND sender_user_id IN "
                        + BaseDao.makeStringParameterizedListEscape(senderUserIds)
            )
        }

        // An empty list, or one containing "*", turns the filter off; for example, ["a", "*"] adds
        // no custom_type condition.
        refinedCustomTypes
            .takeIf { it.isNotEmpty() && !it.contains("*") }
            ?.let {
                builder.appendWhere(" AND ")
                builder.appendWhere(
                    "custom_type IS NOT NULL AND custom_type IN "
                            + BaseDao.makeStringParameterizedListEscape(it)
                )
            }

        // Mirrors accept: NONE keeps rows with parent_message_id <= 0, matching the
        // parentMessageId > 0 rejection there.
        when(replyType) {
            ReplyType.NONE -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("parent_message_id <= 0")
            }
            // The parentheses keep the OR from binding to the earlier AND conditions.
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("(")
                builder.appendWhere("parent_message_id <= 0")
                builder.appendWhere(" OR ")
                builder.appendWhere("is_reply_to_channel = 1")
                builder.appendWhere(")")
            }
            else -> { /* no op */ }
        }
        return builder
    }

    /**
     * Passes the already refined custom types in place of the raw ones, along with the same filter
     * and sender list objects.
     */
    fun duplicate(): MessageListParams {
        return MessageListParams(
            previousResultSize = previousResultSize,
            nextResultSize = nextResultSize,
            messageTypeFilter = messageType,
            customTypes = refinedCustomTypes,
            senderUserIds = senderUserIds,
            inclusive = inclusive,
            reverse = reverse,
            messagePayloadFilter = messagePayloadFilter,
            replyType = replyType,
            showSubchannelMessagesOnly = showSubchannelMessagesOnly
        )
    }

    /**
     * Each argument defaults to the current value, so callers override only what they name.
     */
    fun copyWith(
        previousResultSize: Int = this.previousResultSize,
        nextResultSize: Int = this.nextResultSize,
        messageTypeFilter: MessageSenderType = this.messageType,
        customType: String? = this.customType,
        customTypes: Collection<String>? = this.refinedCustomTypes,
        senderUserIds: List<String>? = this.senderUserIds,
        inclusive: Boolean = this.inclusive,
        reverse: Boolean = this.reverse,
        messagePayloadFilter: MessagePayloadFilter = this.messagePayloadFilter,
        replyType: ReplyType = this.replyType,
        showSubchannelMessagesOnly: Boolean = this.showSubchannelMessagesOnly
    ): MessageListParams {
        // Starts from the no-arg instance; every field not set below keeps that constructor's
        // defaults.
        val messageListParams = MessageListParams()
        messageListParams.previousResultSize = previousResultSize
        messageListParams.nextResultSize = nextResultSize
        messageListParams.messageType = messageTypeFilter
        // toList gives the new instance its own list, so later changes to the source list are not
        // seen here.
        messageListParams.senderUserIds = senderUserIds?.toList()
        messageListParams.inclusive = inclusive
        messageListParams.reverse = reverse
        messageListParams.messagePayloadFilter = messagePayloadFilter.copy()
        messageListParams.replyType = replyType
        messageListParams.showSubchannelMessagesOnly = showSubchannelMessagesOnly


        // Both the plural and single custom-type values, current and given, go through
        // ValueMerger; only non-null results are assigned.
        ValueMerger.resolveConflict(
            this.customTypes, customTypes,
            this.customType, customType
        ).let { (newCustomTypes, newCustomType) ->
            newCustomTypes?.let {
                messageListParams.customTypes = it.toList()
            }
            newCustomType?.let {
                messageListParams.customType = it
            }
        }
        return messageListParams
    }

    /**
     * Counts messages whose createdAt differs from ts; for example, createdAt values [100, 200,
     * 200] with ts 200 give 1.
     */
    fun countMessagesNotAtTimestamp(messages: List<BaseMessage>, ts: Long): Int {
        return messages.count { it.createdAt != ts }
    }

    companion object {
        /**
         * Builds an unfiltered, inclusive query with the given page sizes, all reply types and the
         * default payload filter.
         */
        fun create(prevResultSize: Int, nextResultSize: Int): MessageListParams {
            val messageListParams = MessageListParams()
            messageListParams.previousResultSize = prevResultSize
            messageListParams.nextResultSize = nextResultSize
            messageListParams.inclusive = true
            messageListParams.customTypes = null
            messageListParams.senderUserIds = null
            messageListParams.messageType = MessageSenderType.ALL
            messageListParams.replyType = ReplyType.ALL
            messageListParams.messagePayloadFilter = MessagePayloadFilter.createDefault()
            return messageListParams
        }
    }
}
