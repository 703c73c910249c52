package chat.message

import android.util.Log
import app.chat.ChatClient
import app.chat2.ChatConfig
import channel.BaseChannel
import channel.ChannelType
import channel.MemberRole
import app.channel.query.BaseMessageCreateParams
import app.channel.query.FileMessageCreateParams
import app.channel.query.UserMessageCreateParams
import chat.Command
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import command.ReceivedMessageCommand
import extension.MessageExtension
import support.deserialize
import user.MessageRecord
import user.User2

abstract class BaseMessage {
    lateinit var context: ChatConfig
    private var errorCode: Int = 0
    private var criticalAlertOptions: AppleCriticalAlertOptions? = null
    private val mentionedUserIds: MutableList<String> = ArrayList()
    private val mentionedUsers: MutableList<User2> = ArrayList()
    private val reactions: MutableList<Reaction> = ArrayList()
    private lateinit var requestId: String
    private val attachments: MutableList<MetaArray> = ArrayList()
    private var channelType: ChannelType? = null
    private var sendingStatus: SendingStatus? = null
    private lateinit var channelUrl: String
    private var createdAt: Long = 0L
    private var messageId: Long = 0L
    private var offset: Long = 0L
    private var messageMeta: OgMetaData? = null
    private var operatorMessage: Boolean = false
    private var isEdited: Boolean = false
    private var messageSurvivalSeconds: Int = 0
    private var sender: MessageRecord? = null
    private var customType: String? = null
    private var details: MessageDetails? = null
    private var messageExtension: MessageExtension? = null
    private var autoResendRegistered: Boolean = false
    private var parentMessage: BaseMessage? = null
    private var hasParent: Boolean = false

    /**
     * Delegates to the JSON constructor with an empty object, so fields start at their JSON
     * defaults before the channel and caller values are set.
     */
    constructor (
        context: ChatConfig,
        channel: BaseChannel,
        requestId: String,
        createdAt: Long,
        sender: MessageRecord?,
        sendingStatus: SendingStatus,
    ) : this(context, JsonObject()) {
        this.channelUrl = channel.channelUrl
        this.channelType = channel.channelType
        this.requestId = requestId
        this.createdAt = createdAt
        this.sender = sender
        // True only when the channel's settings equal OPERATOR.
        this.operatorMessage = channel.settings == MemberRole.OPERATOR
        this.setSendingStatus(sendingStatus)
    }

    abstract fun getCommandType(): String

    open fun getParams(): BaseMessageCreateParams? {
        return null
    }

    companion object {
        /**
         * Maps a wire type code to a subclass. Unknown codes and constructor exceptions both yield
         * null after logging, so parse failures never reach the caller.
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
        fun belongsTo(message: BaseMessage?, user: User2?): Boolean {
            // A null user or a null userId counts as not belonging.
            val userId = user?.userId ?: return false
            return belongsToUserId(message, userId)
        }

        @JvmStatic
        fun belongsToUserId(message: BaseMessage?, userId: String): Boolean {
            // An empty userId never matches, even a sender whose userId is also empty.
            if (userId.isEmpty() || message == null) {
                return false
            }
            val sender = message.sender
            return sender != null && userId == sender.userId
        }

        @JvmStatic
        fun buildFromSerializedData(data: ByteArray?): BaseMessage? {
            return deserialize(serializer, data) as BaseMessage?
        }

        @JvmStatic
        fun clone(msg: BaseMessage): BaseMessage? {
            // Round-trips through JSON, so the copy carries only what toJson() writes. It uses the
            // client singleton's context, not msg.context, and can be null.
            return createMessageFromJson(
                ChatClient.getInstance().context,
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
            // Mutates the caller's object, overwriting any channel_url and channel_type already in
            // the JSON; a null channel type is written as GROUP.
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

            // A message without a readable type is dropped rather than given a default subclass.
            if (type == null) {
                Logger.warn("createMessage() with unknown message type : $obj")
                return null
            }
            return createMessage(context, type, obj)
        }

        fun createMessageFromCommand(context: ChatConfig, command: Command?): BaseMessage? {
            // Only received-message commands produce a message. It arrived from the server, so it
            // is marked SUCCEEDED.
            if (command !is ReceivedMessageCommand) {
                return null
            }
            val message = createMessage(context, command.commandType.command, command.payload)
            message?.setSendingStatus(SendingStatus.SUCCEEDED)
            return message
        }

        fun createMessageFromParams(
            context: ChatConfig,
            channel: BaseChannel,
            params: BaseMessageCreateParams,
        ): BaseMessage {
            // Has no else branch, so the compiler requires every params subtype to be listed here.
            return when (params) {
                is UserMessageCreateParams -> UserMessage(context, channel, params)
                is FileMessageCreateParams -> FileMessage(context, channel, params)
            }
        }

        fun getRetryErrorCodes(): Set<Int> {
            return retryErrorCodes
        }
    }
}
