/*
 * Models a chat message shared by the admin, file and user message kinds, and builds those kinds
 * from JSON, received commands or send params. Most readable fields (text, data, custom type,
 * mentions, alert options, parent id, meta arrays) are resolved in the same order: the pending
 * send params from getParams(), then the params inside messageExtension, then the stored field.
 * The JSON constructor reads the same keys that toJson writes, so toJson, serialize, the companion
 * serializer and clone form a round trip. Reactions are guarded by locking on their list. Methods
 * that read context (mentioned users, sender, thread info, isMentionedSelfOnly) need it assigned
 * first; both secondary constructors do that.
 */
package chat.message

import app.chat.ChatClient
import cl.MessageExtension
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import channel.ChannelType
import user.MessageRecord
import user.User
import support.Deserializer
import chat.logger.Logger
import app.chat2.ChatConfig
import channel.GroupChannel
import filter.MessagePayloadFilter
import app.channel.query.ScheduledUserMessageCreateParams
import app.channel.query.UserMessageCreateParams
import app.common.util.HashUtils
import app.common.util.putAnyValue
import app.common.util.putNonEmptyCollection
import android.util.Log
import channel.BaseChannel
import channel.MemberRole
import app.channel.query.BaseMessageCreateParams
import app.channel.query.FileMessageCreateParams
import chat.Command
import com.sendbird.android.shadow.com.google.gson.JsonNull
import command.ReceivedMessageCommand
import app.common.util.getOrNull

/**
 * The primary constructor only stores the channel url, id and creation time, so every other field
 * keeps its default until a secondary constructor or subclass fills it.
 */
abstract class BaseMessage(
        channelUrl: String,
        messageId: Long,
        createdAt: Long) {
    /**
     * Set only from the "og_tag" object in the JSON constructor and written back under the same
     * key by toJson.
     */
    var messageMeta: OgMetaData? = null
        private set

    /**
     * Built from "parent_message_info" in the JSON constructor, replaced by applyParentMessage2
     * and cleared by applyFilter when parent info is excluded.
     */
    var parentMessage: BaseMessage? = null
        private set


    private var autoResendRegistered: Boolean = false
    private var replied: Boolean = false
    private var companionRef: AppleCriticalAlertOptions? = null
    /**
     * Ids from "mentioned_user_ids"; resolveMentionedUserIds reads them only when the status is
     * not from the server and no params carry ids.
     */
    private val mentionedUserIds = mutableListOf<String>()

    /**
     * getMentionedUsers returns a copy of this list, but it holds the same User objects, so
     * member-info updates made there also show in getRawMentionedUsers.
     */
    private val mentionedUsers = mutableListOf<User>()
    /**
     * findReaction, addReaction, removeReaction and getReactions all lock on this list object
     * itself.
     */
    private val reactions = mutableListOf<Reaction>()

    /**
     * Also reached as metaArrays and sortedMetaArrays, so clearing either clears this list.
     */
    private val attachments = mutableListOf<MetaArray>()

    private var fallbackCustomType: String = ""

    /** Also the parent message id as the JSON and the cache store it (read through [parentMessageId]). */
    private var lastSyncedAt: Long = 0
    private var isEdited = false

    private var customType2: String = ""


    private var sender: MessageRecord? = null

    private var customType3: String? = null

    /**
     * Parsed by MessageExtension.fromJson from the whole message object and appended back by
     * appendTo in toJson; its params are the second source after getParams() for most getters.
     */
    private var messageExtension: MessageExtension? = null

    private var hasParent: Boolean = false
    private var forceUpdateLastMessage: Boolean = false
    private var messageEvents: MessageEvents? = null

    /**
     * Params meta arrays win, then the extension params' arrays as a new list, then the stored
     * attachments list itself.
     */
    fun getThreadItems(): List<MetaArray> {
        return getParams()?.rawMetaArrays ?: messageExtension?.params?.metaArrays?.toMutableList() ?: attachments
    }

    /**
     * Zero means no parent; isThreadMessage relies on that to spot root messages.
     */
    val parentMessageId: Long
        get() {
            return getParams()?.parentMessageId ?: lastSyncedAt
        }

    /**
     * Backed by "updated_at"; applyParentMessage2 compares this value to keep the newer parent.
     */
    val updatedAt: Long
        get() = offset

    /**
     * Linear scan under the lock; returns the first reaction whose key matches, or null.
     */
    private fun findReaction(key: String): Reaction? {
        synchronized(reactions) {
            for (reaction in reactions) {
                if (reaction.key == key) {
                    return reaction
                }
            }
        }
        return null
    }

    private fun removeReaction(reaction: Reaction) {
        synchronized(reactions) {
            reactions.remove(reaction)
        }
    }

    private fun addReaction(reaction: Reaction) {
        synchronized(reactions) {
            reactions.add(reaction)
        }
    }

    companion object {
        /**
         * Feeds serialize and buildFromSerializedData; a null message serializes as an empty JSON
         * object.
         */
        private val serializer = object : Deserializer<BaseMessage?>() {
            override fun toJson(instance: BaseMessage?): JsonObject {
                return instance?.toJson() ?: JsonObject()
            }

            override fun fromJson(jsonObject: JsonObject): BaseMessage? {
                var channelUrl: String? = null
                if (jsonObject.has("channel_url")) {
                    try {
                        // A primitive yields its string; an object or array throws on the cast,
                        // which the outer catch logs, leaving channelUrl null.
                        channelUrl = when (val value = jsonObject.get("channel_url")) {
                            is JsonPrimitive -> try {
                                value.asString
                            } catch (e: Exception) {
                                Logger.warn("Json parse expected : " + String::class.java.simpleName + ", actual: " + value)
                                null
                            }
                            is JsonObject -> value as String
                            is JsonArray -> value as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.debug(e)
                    }
                }

                // Without a readable channel url no message is built, so a payload lacking
                // "channel_url" deserializes to null.
                if (channelUrl == null) {
                    return null
                }

                // The run block passes null when "channel_type" is missing or unreadable.
                val channelType = ChannelType.fromString(run {
                    var checkType: String? = null
                    if (jsonObject.has("channel_type")) {
                        try {
                            checkType = when (val value = jsonObject.get("channel_type")) {
                                is JsonPrimitive -> try {
                                    value.asString
                                } catch (e: Exception) {
                                    Logger.warn("Json parse expected : " + String::class.java.simpleName + ", actual: " + value)
                                    null
                                }
                                is JsonObject -> value as String
                                is JsonArray -> value as String
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.debug(e)
                        }
                    }
                    checkType
                })

                // createMessageFromJson then rewrites both keys into the object and dispatches on
                // "type".
                return createMessageFromJson(ChatClient.getChatMainChecked(false).config, jsonObject, channelUrl, channelType)
            }
        }

        /**
         * A FAILED message with one of these codes and with params counts as isFailureState;
         * getRetryErrorCodes exposes the same set.
         */
        private val errorCodes: Set<Int> = setOf(800101, 800120, 800180, 800200, 800210, 800400)

        /**
         * All three codes also sit in errorCodes, so isFailedNonRetryable can only hold for a code
         * in both sets.
         */
        private val errorCodeSubset: Set<Int> = setOf(800101, 800200, 800210)

        /**
         * Each message kind accepts several command strings, e.g. "AEDI" and "ADMM" both build an
         * AdminMessage; an unknown type or a constructor exception is logged and gives null.
         */
        private fun createMessage(context: ChatConfig, messageType: String, payload: JsonObject): BaseMessage? {
            return try {
                when (messageType) {
                    "ADMM", "AEDI", "BRDM" -> AdminMessage(context, payload)
                    "FEDI", "FILE" -> FileMessage(context, payload)
                    "MEDI", "MESG" -> UserMessage(context, payload)
                    else -> {
                        Logger.warn("Discard a command: $messageType")
                        null
                    }
                }
            } catch (e: Exception) {
                Logger.error(
                    "createMessage() exception=" + Log.getStackTraceString(e) + " messageType=" + messageType +
                        ", payload=" + payload
                )
                null
            }
        }

        @JvmStatic
        fun belongsTo(message: BaseMessage?, user: User?): Boolean {
            // A null user or user id means no ownership.
            val userId = user?.userId ?: return false
            return belongsToUserId(message, userId)
        }

        @JvmStatic
        fun belongsToUserId(message: BaseMessage?, userId: String): Boolean {
            // An empty id never matches, even a sender whose own id is empty.
            if (userId.isEmpty() || message == null) {
                return false
            }
            val sender = message.sender
            // Compares against the raw stored sender, without the member-info refresh of
            // resolveSender.
            return sender != null && userId == sender.userId
        }

        @JvmStatic
        fun buildFromSerializedData(data: ByteArray?): BaseMessage? {
            // The counterpart of serialize, going through the same companion serializer.
            return serializer.deserialize(data)
        }

        @JvmStatic
        fun clone(msg: BaseMessage): BaseMessage? {
            // Copies by a full toJson round trip, so the result is a separate object built with
            // the client config, not msg.context.
            return createMessageFromJson(
                ChatClient.getInstance().config,
                msg.toJson(),
                msg.channelUrl,
                msg.channelType
            )
        }

        @JvmStatic
        fun createMessageFromJson(
            context: ChatConfig,
            obj: JsonObject,
            channelUrl: String,
            channelType: ChannelType?,
        ): BaseMessage? {
            // The passed object is changed in place: these two keys are overwritten, and a null
            // channel type is written as GROUP.
            obj.addProperty("channel_url", channelUrl)
            obj.addProperty("channel_type", channelType?.value ?: ChannelType.GROUP.value)

            // Only a primitive "type" value yields a string; objects and arrays fail the cast.
            val type: String? = if (obj.has("type")) {
                try {
                    when (val element = obj.get("type")) {
                        is JsonPrimitive -> {
                            try {
                                element.asString
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.warn(
                                        "Json parse expected : " + String::class.java.simpleName + ", actual: " + element
                                    )
                                }
                                null
                            }
                        }
                        is JsonObject, is JsonArray -> obj.get("type") as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.debug(e)
                    null
                }
            } else {
                null
            }

            // A missing or non-string "type" ends with null before any subclass is tried.
            if (type == null) {
                Logger.warn("createMessage() with unknown message type : $obj")
                return null
            }
            return createMessage(context, type, obj)
        }

        fun createMessageFromCommand(context: ChatConfig, command: Command?): BaseMessage? {
            // Any other command kind, or null, gives no message.
            if (command !is ReceivedMessageCommand) {
                return null
            }
            val message = createMessage(context, command.commandType.command, command.payload)
            // Set after construction, so a received message always reads SUCCEEDED whatever its
            // payload held.
            message?.setSendingStatus(SendingStatus.SUCCEEDED)
            return message
        }

        fun createMessageFromParams(
            context: ChatConfig,
            channel: BaseChannel,
            params: BaseMessageCreateParams,
        ): BaseMessage {
            // The when has no else branch, so these two param kinds are the only ones it accepts;
            // adding another kind needs a branch here.
            return when (params) {
                is UserMessageCreateParams -> UserMessage(context, channel, params)
                is FileMessageCreateParams -> FileMessage(context, channel, params)
            }
        }

        fun getRetryErrorCodes(): Set<Int> {
            return errorCodes
        }
    }




    /**
     * A parent message. This message is a reply to this parent message.
     */

    /**
     * Set this flag if message has ever been applied auto resend.
     */
    var isAutoResendRegistered = false

    /**
     * Read from "silent" in the JSON constructor and written back by toJson.
     */
    var isSilent = false
        private set

    /**
     * True if last message needs to be force updated by this message.
     */
    var isForceUpdateLastMessage = false
        private set




    /**
     * An alias for attachments; the getter returns the same list, not a copy.
     */
    private val metaArrays: MutableList<MetaArray>
        get() = attachments

    private var isReplyToChannel: Boolean = false



    /**
     * A snapshot taken under the lock, so callers can iterate it while events change reactions.
     */
    fun getReactions(): List<Reaction> = synchronized(reactions) { reactions.toList() }

    /**
     * User message params win, then scheduled user message params inside the extension, then the
     * stored text.
     */
    open var message: String = ""
        get() = (getParams() as? UserMessageCreateParams)?.message
            ?: (messageExtension?.params as? ScheduledUserMessageCreateParams)?.message
            ?: field
        protected set

    protected var reqId: String = ""
        private set

    val messageExtData: MessageExtension?
        get() = messageExtension

    // Falls back from the params to the extension's params, then to the mentioned users or the stored ids.
    fun resolveMentionedUserIds(): List<String> {
        val idsFromParams = getParams()?.mentionedUserIds?.toList()
            ?: messageExtension?.params
                ?.mentionedUserIds?.toList()
            ?: if (sendingStatus.isFromServer) {
                getMentionedUsers()
                    .filter { it.userId.isNotEmpty() }
                    .map { u: User -> u.userId }
            } else {
                mentionedUserIds.toList()
            }
        return idsFromParams
    }

    // Mentioned users get the member info of the cached group channel when that option is on.
    fun getMentionedUsers(): List<User> {
        // Params users replace the stored ones; the stored list is copied, but its User objects
        // are shared.
        val mentionedUsers: List<User> = (getParams()?.mentionedUsers ?: this.mentionedUsers.toList())
        if (context.clock.isMemberInfoEnabled()) {
            // The lookup uses this message's channel url; a non-group channel or a cache miss
            // leaves the users unchanged.
            val cachedUser =
                (context.channelCacheManager.getChannelByUrl(
                    channelUrl
                ) as? GroupChannel)
            if (cachedUser != null) {
                for (mentionedUser in mentionedUsers) {
                    cachedUser.getMember(mentionedUser.userId)
                        ?.let {
                            mentionedUser.update(it)
                        }
                }
            }
        }
        return mentionedUsers
    }

    fun getRawMentionedUsers(): List<User> = mentionedUsers

    // The sender gets the member info of the cached group channel when that option is on.
    open fun resolveSender(): MessageRecord? {
        // The refresh mutates the stored sender object, so getRawSender also sees the updated
        // member data afterwards.
        var sender = this.sender ?: return null
        if (context.clock.isMemberInfoEnabled()) {
            (context
                .channelCacheManager
                .getChannelByUrl(channelUrl) as? GroupChannel)
                ?.getMember(sender.userId)
                ?.let {
                    sender.update(it)
                }
        }
        return sender
    }

    fun getRawSender(): MessageRecord? = sender

    fun setSender(sender: MessageRecord?) {
        this.sender = sender
    }

    /**
     * Sending status of the message.
     */
    open val sendingStatus: SendingStatus
        get() = _sendingStatus
    /**
     * NONE only when built through the primary constructor; the JSON constructor defaults it to
     * SUCCEEDED.
     */
    private var _sendingStatus: SendingStatus = SendingStatus.NONE

    open fun setSendingStatus(status: SendingStatus) {
        _sendingStatus = status
    }

    val channelType get() = this.ct
    /**
     * GROUP until a secondary constructor sets it from the channel or the JSON.
     */
    private var ct: ChannelType = ChannelType.GROUP

    var channelUrl: String = channelUrl
        private set

    /**
     * With no stored info each read builds a new empty ThreadInfo that is not kept;
     * applyThreadInfoUpdate stores one.
     */
    val threadInfo get() = _threadInfo ?: ThreadInfo(context)
    private var _threadInfo: ThreadInfo? = null

    private var operationId: Long = 0

    /**
     * Backs updatedAt and the "updated_at" key.
     */
    private var offset: Long = 0

    var messageId: Long = messageId
        private set

    var createdAt: Long = createdAt


    /**
     * Message survival time in seconds.
     */
    open val messageSurvivalSeconds: Int
        get() = survivalSeconds
    /**
     * Zero by default, but the JSON constructor stores -1 when "message_survival_seconds" is
     * missing.
     */
    private var survivalSeconds: Int = 0

    protected open fun setMessageSurvivalSeconds(messageSurvivalSeconds: Int) {
        survivalSeconds = messageSurvivalSeconds
    }

    /**
     * The setter ignores null, so once options are stored they cannot be cleared through it; the
     * getter still prefers params values.
     */
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
        get() = getParams()?.appleCriticalAlertOptions
            ?: messageExtension?.params?.appleCriticalAlertOptions
            ?: field
        set(value) {
            if (value == null) return
            field = value
        }

    /**
     * The JSON constructor stores "" when "data" is missing, so after it the field is non-null
     * even if params are absent.
     */
    var data: String? = null
        get() = (getParams()?.data
            ?: (messageExtension?.params?.data
                ?: field))
        private set

    var customType: String? = null
        get() = (getParams()?.customType
            ?: (messageExtension?.params?.customType
                ?: field))
        private set

    /**
     * Params and extension params win; the JSON constructor sets the field from "mention_type"
     * through MentionType.fromValue.
     */
    var mentionType: MentionType = MentionType.USERS
        get() = getParams()?.mentionType ?: (messageExtension?.params?.mentionType ?: field)
        private set

    /**
     * Only user message params override the stored template; other param kinds fall through to the
     * field.
     */
    var mentionedMessageTemplate: String = ""
        get() {
            return ((getParams() as? UserMessageCreateParams)?.mentionedMessageTemplate ?: field)
        }
        private set

    private var isGlobalBlocked: Boolean = false

    /**
     * Meaningful to the failure checks only while the status is FAILED; see errorCodeIfFailed.
     */
    var errorCode: Int = 0

    /**
     * Applies a thread info update event when it targets this message.
     */
    fun applyThreadInfoUpdate(threadInfoUpdateEvent: ThreadInfoUpdateEvent): Boolean {
        // An event for another root message changes nothing and reports false.
        if (threadInfoUpdateEvent.getRootMessageId() != messageId) {
            return false
        }


        val threadInfoDiff = threadInfoUpdateEvent.getThreadInfo()
        if (threadInfoDiff != null) {
            // Created lazily so the first update merges into a stored object instead of a
            // throwaway default.
            if (_threadInfo == null) _threadInfo = ThreadInfo(context)
            return _threadInfo?.merge(threadInfoDiff) ?: false
        }

        // An event for this message without thread info reports true though nothing was merged.
        return true
    }

    /**
     * @param filter filter that makes embedded payloads to be cleared.
     */
    open fun applyFilter(filter: MessagePayloadFilter) {
        // Each excluded part is dropped in place, so a later toJson omits it too.
        if (!filter.includeMetaArray) metaArrays.clear()
        if (!filter.includeReactions) reactions.clear()
        if (!filter.includeThreadInfo) _threadInfo = null
        if (!filter.includeParentMessageInfo) parentMessage = null
    }

    /**
     * Applies a reaction event to this message.
     *
     * @return True if the reactions have changed as a result of applying the event
     */
    fun applyReactionEvent(reactionEvent: ReactionEvent): Boolean {
        // An event for another message is ignored and reports false.
        if (messageId != reactionEvent.messageId) return false

        return findReaction(reactionEvent.key)?.let {
            // Only a change reported by applyEvent can remove the reaction: a DELETE that empties
            // its user ids drops it.
            val result = it.applyEvent(reactionEvent)
            if (result) {
                if (
                    reactionEvent.operation == ReactionEventAction.DELETE && it.getUserIds().isEmpty()
                ) removeReaction(it)
            }
            return@let result
        } ?: kotlin.run {
            // An unknown key only creates a reaction on ADD; a DELETE for a missing key reports
            // false.
            if (reactionEvent.operation == ReactionEventAction.ADD) {
                addReaction(Reaction(reactionEvent))
                return@run true
            }
            return@run false
        }
    }

    /**
     * @return `True` if the message has params and is under `CANCELED` status,
     * or under `FAILED` status with an error code in [ignoredErrorCodes]. `False` else.
     */
    open val isFailureState: Boolean get() {
        // With params, FAILED with 800120 is a failure state, FAILED with code 0 is not, and
        // CANCELED is one whatever the code.
        val isFailed = sendingStatus == SendingStatus.FAILED
        val hasError = errorCodes.contains(errorCode)
        val isTerminalFailed = (getParams() != null)
                && (sendingStatus == SendingStatus.CANCELED || (isFailed && hasError))
        return isTerminalFailed
    }

    /**
     * @return `True` if [isFailureState] holds, the message is under `FAILED` status
     * and its error code is in [nonRetryableErrorCodes]. `False` else.
     */
    fun isFailedNonRetryable(): Boolean {
        // With params and FAILED, 800200 gives true, while 800120 passes isFailureState but gives
        // false here.
        return isFailureState
                && sendingStatus == SendingStatus.FAILED
                && errorCodeSubset.contains(errorCode)
    }

    /**
     * @return The error code if the message has failed to send, 0 otherwise.
     */
    val errorCodeIfFailed: Int
        get() = if (sendingStatus == SendingStatus.FAILED) errorCode else 0

    /**
     * A copy of the stored list in its stored order; no sorting happens here.
     */
    val sortedMetaArrays: List<MetaArray>
        get() = metaArrays.toList()

    private var isOperatorMessage: Boolean = false

    fun setOperatorMessage(operatorMessage: Boolean) {
        isOperatorMessage = operatorMessage
    }

    /**
     * Goes through the companion serializer, which uses toJson.
     */
    fun serialize(): ByteArray? = serializer.serialize(this)

    /**
     * Same bytes as serialize.
     */
    fun toBytes(): ByteArray? = serialize()

    fun applyParentMessage2(parentMessage: BaseMessage): Boolean {
        Logger.dev("BaseMessage::applyParentMessage(). parentMessageId: ${parentMessage.messageId}")
        // The candidate must match parentMessageId, which may come from params.
        if (parentMessageId != parentMessage.messageId) {
            Logger.warn("parent is not applied : parentMessageId doesn't match")
            return false
        }

        // Only a strictly newer current parent blocks the swap: with equal updatedAt values the
        // new one replaces it.
        if (this.parentMessage != null && this.parentMessage!!.updatedAt > parentMessage.updatedAt) {
            Logger.warn("parent is not applied : parentMessage is older than current parent message")
            return false
        }

        this.parentMessage = parentMessage
        return true
    }

    override fun equals(other: Any?): Boolean {
        // Unsent messages share id 0, so commandType also has to match; with nonzero ids the type
        // is not compared.
        return other is BaseMessage
                && messageId == other.messageId
                && channelUrl == other.channelUrl
                && createdAt == other.createdAt
                && (if (messageId == 0L && other.messageId == 0L) commandType == other.commandType else true)
    }

    override fun hashCode(): Int {
        return HashUtils.hash(messageId, channelUrl, createdAt, commandType)
    }

    fun isReplyToChannel(): Boolean {
        // Params win over the stored "is_reply_to_channel" flag.
        return getParams()?.replyToChannel ?: isReplyToChannel
    }

    // True for a sent root message whose thread info shows a reply.
    val isThreadMessage: Boolean
        get() {
            // A root has a positive id and parent id 0; it counts only when lastRepliedAt is above
            // 0, so a root with lastRepliedAt 0 is false.
            if (messageId > 0 && parentMessageId == 0L) {
                val lastRepliedAt = _threadInfo?.getLastRepliedAt()
                return lastRepliedAt != null && lastRepliedAt > 0
            }
            return false
        }

    fun isMentionedSelfOnly(): Boolean {
        // A null session makes belongsTo false and matches no mentioned user, so only a channel
        // mention can give true.
        val currentUser = context.session

        // Own messages never count as mentioning the current user.
        if (belongsTo(this, currentUser)) {
            return false
        }

        // A channel-wide mention counts for every user without checking the list.
        if (mentionType == MentionType.CHANNEL) {
            return true
        }

        return getMentionedUsers()
            .firstOrNull { user -> user.userId == currentUser?.userId } != null
    }

    fun toSummaryString(): String {
        return "BaseMessage(reqId='$reqId', requestId='$commandType', messageId=$messageId, message=$message" +
                ", sendingStatus=$sendingStatus, createdAt=$createdAt)"
    }

    /**
     * Uses getters for text, data, custom type and other fields, so pending params values are
     * persisted; mentioned ids and users come from the stored lists.
     */
    open fun toJson(): JsonObject {
        val obj = JsonObject()
        obj.addProperty("channel_url", channelUrl)
        obj.addProperty("channel_type", ct.value)
        obj.putAnyValue("req_id", reqId)
        obj.addProperty("message_id", messageId)
        // The getter's value, possibly from params, is stored here and read back into lastSyncedAt
        // by the JSON constructor.
        obj.addProperty("parent_message_id", parentMessageId)
        obj.addProperty("created_at", createdAt)
        obj.addProperty("updated_at", offset)
        obj.addProperty("message", message)
        obj.addProperty("data", data)
        obj.addProperty("custom_type", customType)
        obj.addProperty("mention_type", mentionType.value)
        obj.putAnyValue("mentioned_message_template", mentionedMessageTemplate)
        obj.addProperty("message_survival_seconds", messageSurvivalSeconds)
        obj.addProperty("is_global_block", isGlobalBlocked)
        obj.addProperty("error_code", errorCode)
        obj.putAnyValue("thread_info", _threadInfo?.toJson())
        obj.addProperty("is_op_msg", isOperatorMessage)
        // Writing the status keeps it across a cache reload; JSON without this key is read back as
        // SUCCEEDED.
        obj.addProperty("request_state", sendingStatus.value)
        obj.addProperty("is_reply_to_channel", isReplyToChannel())
        obj.putAnyValue("user", sender?.toJson())
        obj.putNonEmptyCollection("mentioned_user_ids", mentionedUserIds.toList())
        obj.putNonEmptyCollection("mentioned_users", mentionedUsers.toList().map { it.toJson() })
        obj.putNonEmptyCollection("reactions", getReactions().map { it.toJson() })
        obj.putNonEmptyCollection("sorted_metaarray", metaArrays.map { it.toJson() })
        obj.putAnyValue("og_tag", messageMeta?.toJson())
        obj.putAnyValue("apple_critical_alert_options", appleCriticalAlertOptions?.toJson())
        obj.putAnyValue("parent_message_info", parentMessage?.toJson())
        obj.addProperty("auto_resend_registered", isAutoResendRegistered)
        messageExtension?.appendTo(obj)
        obj.addProperty("silent", isSilent)
        obj.addProperty("force_update_last_message", isForceUpdateLastMessage)
        obj.putAnyValue("message_events", messageEvents?.toJson())
        return obj
    }

    /**
     * Builds mentionedUsers through getMentionedUsers, so printing can refresh users from the
     * channel cache.
     */
    override fun toString(): String {
        return "BaseMessage{reqId='$reqId', message='$message', messageId=$messageId" +
                ", isReplyToChannel='${isReplyToChannel()}', parentMessageId='$parentMessageId'" +
                ", channelUrl='$channelUrl', channelType='$ct', data='$data', customType='$customType'" +
                ", createdAt=$createdAt, updatedAt=$offset, mentionType=$mentionType" +
                ", mentionedMessageTemplate=$mentionedMessageTemplate, mentionedUserIds=$mentionedUserIds" +
                ", mentionedUsers=${getMentionedUsers()}, metaArrays=$metaArrays, isGlobalBlocked=$isGlobalBlocked" +
                ", errorCode=$errorCode, isSilent=$isSilent, forceUpdateLastMessage=$isForceUpdateLastMessage" +
                ", reactionList=$reactions, sendingStatus=$sendingStatus" +
                ", messageSurvivalSeconds=$messageSurvivalSeconds, threadInfo=$_threadInfo, sender=$sender" +
                ", ogMetaData=$messageMeta, isOperatorMessage=$isOperatorMessage, parentMessage=$parentMessage}"
    }

    /**
     * Needs assignment before any method that reads it; both secondary constructors assign it.
     */
    lateinit var context: ChatConfig
    private var criticalAlertOptions: AppleCriticalAlertOptions? = null
    /**
     * Set only by the params constructor, which copies the same value into reqId.
     */
    private lateinit var requestId: String
    private var operatorMessage: Boolean = false

    /**
     * Delegates to the JSON constructor with an empty object, so every field first takes its JSON
     * default (status SUCCEEDED, survival -1) before the overrides below.
     */
    constructor (
        context: ChatConfig,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: MessageRecord?,
        sendingStatus: SendingStatus,
    ) : this(context, JsonObject()) {
        this.channelUrl = channel.url
        this.ct = channel.channelType()
        this.requestId = requestId
        this.reqId = requestId
        this.createdAt = createdAt
        this.sender = sender
        // Marks the message as an operator message when the channel's settings equal
        // MemberRole.OPERATOR.
        this.isOperatorMessage = channel.settings == MemberRole.OPERATOR
        // Goes through the open setter, so a subclass override also runs here.
        this.setSendingStatus(sendingStatus)
    }

    /**
     * A message as the server or the local cache sends it, read by the keys [toJson] writes; a message without
     * "request_state" came from the server and counts as sent.
     */
    constructor(context: ChatConfig, obj: JsonObject) : this(
        obj.getOrNull<String>("channel_url") ?: "",
        obj.getOrNull<Long>("message_id") ?: 0L,
        obj.getOrNull<Long>("created_at") ?: 0L,
    ) {
        // Set first because ThreadInfo, MessageRecord, User and the nested parent message below
        // all take it.
        this.context = context
        ct = ChannelType.fromString(obj.getOrNull<String>("channel_type"))
        reqId = obj.getOrNull<String>("req_id") ?: ""
        lastSyncedAt = obj.getOrNull<Long>("parent_message_id") ?: 0L
        offset = obj.getOrNull<Long>("updated_at") ?: 0L
        message = obj.getOrNull<String>("message") ?: ""
        data = obj.getOrNull<String>("data") ?: ""
        customType = obj.getOrNull<String>("custom_type") ?: ""
        mentionType = MentionType.fromValue(obj.getOrNull<String>("mention_type"))
        mentionedMessageTemplate = obj.getOrNull<String>("mentioned_message_template") ?: ""
        // -1 rather than the field default 0 when the key is absent.
        survivalSeconds = obj.getOrNull<Int>("message_survival_seconds") ?: -1
        isGlobalBlocked = obj.getOrNull<Boolean>("is_global_block") ?: false
        errorCode = obj.getOrNull<Int>("error_code") ?: 0
        _threadInfo = obj.getOrNull<JsonObject>("thread_info")?.let { ThreadInfo(context, it) }
        isOperatorMessage = obj.getOrNull<Boolean>("is_op_msg") ?: false
        _sendingStatus = obj.getOrNull<String>("request_state")?.let { SendingStatus.fromValue(it) } ?: SendingStatus.SUCCEEDED
        isReplyToChannel = obj.getOrNull<Boolean>("is_reply_to_channel") ?: false
        sender = obj.getOrNull<JsonObject>("user")?.let {
            MessageRecord(context, it, MemberRole.fromValue(it.getOrNull<String>("role")))
        }
        // Each list gets entries appended; entries of the wrong JSON kind are skipped rather than
        // failing construction.
        obj.getOrNull<JsonArray>("mentioned_user_ids")?.mapNotNullTo(mentionedUserIds) { it.takeIf { e -> e.isJsonPrimitive }?.asString }
        obj.getOrNull<JsonArray>("mentioned_users")?.mapNotNullTo(mentionedUsers) { it.takeIf { e -> e.isJsonObject }?.let { u -> User(context, u.asJsonObject) } }
        obj.getOrNull<JsonArray>("reactions")?.mapNotNullTo(reactions) { it.takeIf { e -> e.isJsonObject }?.let { r -> Reaction.fromJson(r.asJsonObject) } }
        obj.getOrNull<JsonArray>("sorted_metaarray")?.mapNotNullTo(attachments) { it.takeIf { e -> e.isJsonObject }?.let { m -> MetaArray.serializer.fromJson(m.asJsonObject) } }
        messageMeta = obj.getOrNull<JsonObject>("og_tag")?.let { OgMetaData(it) }
        // A missing key produces null, which the setter ignores.
        appleCriticalAlertOptions = obj.getOrNull<JsonObject>("apple_critical_alert_options")?.let { AppleCriticalAlertOptions.fromJson(it) }
        // Built recursively with this message's channel url and type, which createMessageFromJson
        // writes into the nested object.
        parentMessage = obj.getOrNull<JsonObject>("parent_message_info")?.let { createMessageFromJson(context, it, this.channelUrl, ct) }
        isAutoResendRegistered = obj.getOrNull<Boolean>("auto_resend_registered") ?: false
        // Reads its own keys from the same top-level object.
        messageExtension = MessageExtension.fromJson(obj)
        isSilent = obj.getOrNull<Boolean>("silent") ?: false
        isForceUpdateLastMessage = obj.getOrNull<Boolean>("force_update_last_message") ?: false
        messageEvents = obj.getOrNull<JsonObject>("message_events")?.let { MessageEvents(it) }
    }

    /**
     * Used by equals, hashCode and toSummaryString.
     */
    abstract val commandType: String

    /**
     * Null here, so every getter falls back to the extension params and the stored fields unless a
     * subclass returns params.
     */
    open fun getParams(): BaseMessageCreateParams? {
        return null
    }

}
