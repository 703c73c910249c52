/*
 * Holds the options for listing messages and decides, through accept, whether one BaseMessage
 * passes the sender-type, sender-ID and custom-type filters. The secondary constructor turns a
 * null type into MessageSenderType.ALL and passes the lists through their setters. accept reads
 * refinedCustomTypes, so each accept or toString call may log the overwrite warning when both
 * custom-type fields are set. accept does not read the result sizes, inclusive, reverse or the
 * payload filter.
 */
package app.channel.query

import channel.MessageSenderType
import chat.logger.Logger
import chat.message.AdminMessage
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.UserMessage
import app.common.util.ListUtils
import filter.MessagePayloadFilter

open class BaseMessageListParams {

    var previousResultSize: Int = 0
    var nextResultSize: Int = 0

    var messageType: MessageSenderType = MessageSenderType.ALL
    var customType: String? = null
    /**
     * Reads return a fresh list through toList, so callers cannot change the stored collection
     * through the getter.
     */
    var customTypes: Collection<String>? = null
        get() = field?.toList()
        set(value) {
            field = ListUtils.copyOrNull(value)
        }

    /**
     * The setter stores a toList snapshot, so later changes to the caller's list leave the filter
     * unchanged.
     */
    var senderUserIds: List<String>? = null
        set(value) {
            field = value?.toList()
        }

    var inclusive = false
    var reverse = false

    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter()

    constructor()

    /**
     * The singular customType is not set here and stays null unless assigned afterwards.
     */
    constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageSenderType?,
        customTypes: Collection<String>?,
        senderUserIds: List<String>?,
        isInclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter
    ) : this() {
        this.previousResultSize = previousResultSize
        this.nextResultSize = nextResultSize
        this.messageType = messageTypeFilter ?: MessageSenderType.ALL
        this.customTypes = ListUtils.copyOrNull(customTypes)
        this.senderUserIds = ListUtils.copyOrNull(senderUserIds)
        this.inclusive = isInclusive
        this.reverse = reverse
        this.messagePayloadFilter = messagePayloadFilter.copy()
    }

    /**
     * Checks run in the order sender type, sender ID, custom type, and stop at the first mismatch
     * with a log line and false. A type outside FILE, USER and ADMIN, such as ALL, skips the first
     * check.
     */
    open fun accept(message: BaseMessage): Boolean {
        if ((messageType == MessageSenderType.FILE && message !is FileMessage) ||
            (messageType == MessageSenderType.USER && message !is UserMessage) ||
            (messageType == MessageSenderType.ADMIN && message !is AdminMessage)) {
            Logger.dev("++ Message's message type value doesn't match")
            return false
        }

        // Applies only when senderUserIds is non-null and non-empty. A message whose resolved
        // sender is null then fails, because it cannot match any listed ID.
        senderUserIds
            ?.takeIf { it.isNotEmpty() }
            ?.let { senderIds ->
                val senderId = message.resolveSender()?.userId
                if (senderId == null) {
                    Logger.dev("++ Message's sender id doesn't belongs to this filter")
                    return false
                }

                if (!senderIds.contains(senderId)) {
                    Logger.dev("++ Message's sender id doesn't belongs to this filter")
                    return false
                }
            }

        // An empty list or one containing "*" turns this check off, so ["a", "*"] accepts every
        // custom type, while ["a"] rejects a message whose customType is "b".
        refinedCustomTypes
            .takeIf { it.isNotEmpty() && !it.contains("*") }
            ?.let { customTypes ->
                if (!customTypes.contains(message.customType)) {
                    Logger.dev("++ Message's custom type doesn't belongs to this custom types filter")
                    return false
                }
            }

        return true
    }

    /**
     * Example: customType "a" with customTypes null gives ["a"]. customType "a" with customTypes
     * ["b"] logs a warning and gives ["b"]. With customTypes [] it warns and gives [], which turns
     * custom-type filtering off.
     */
    val refinedCustomTypes: Collection<String>
        get() {
            // Set customType to customTypes if customTypes is not set and customType is set.
            if (customTypes == null && customType != null) {
                return listOfNotNull(customType)
            }

            // If customType is set, customType will be overwritten by customTypes.
            if (customType != null) {
                Logger.warn("customType value ${customType} will be overwritten by customTypes value.")
            }

            return customTypes.orEmpty()
        }

    override fun toString(): String {
        return "BaseMessageListParams(" +
                "previousResultSize=$previousResultSize, " +
                "nextResultSize=$nextResultSize, " +
                "messageType=$messageType, " +
                "customType=$customType, " +
                "customTypes=$customTypes, " +
                "senderUserIds=$senderUserIds, " +
                "inclusive=$inclusive, " +
                "reverse=$reverse, " +
                "messagePayloadFilter=$messagePayloadFilter, " +
                "refinedCustomTypes=$refinedCustomTypes" +
                ")"
    }
}
