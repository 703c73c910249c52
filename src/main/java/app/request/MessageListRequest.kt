/*
 * Builds a paged message-list query around an anchor message id or timestamp, optionally scoped to
 * a parent message. The constructor fixes the endpoint and stores the options, and getParams and
 * getMultiParams rebuild their maps from those options on each call. The request profile drives
 * options and isPersistent, and the refresh flag is exposed as isEncrypted.
 */
package app.request

import api.ApiEndpoint
import chat.MultiParamsRequest
import app.channel.query.BaseMessageListParams
import app.common.util.Either
import app.common.util.MapUtils
import app.common.util.UrlUtils
import app.net.RequestProfile
import channel.MessageSenderType
import chat.message.ReplyType

internal class MessageListRequest @JvmOverloads constructor(
    isOpenChannel: Boolean,
    channelUrl: String,
    parentMessageId: Long,
    idOrTimestamp: Either<Long, Long>,
    messageListParams: BaseMessageListParams,
    replyType: ReplyType,
    shouldShowSubchannelMessagesOnly: Boolean,
    refreshExpiredSession: Boolean = true,
    okHttpType: RequestProfile = RequestProfile.DEFAULT
) : MultiParamsRequest {
    private val parentMessageId: Long
    private val messageListParams: BaseMessageListParams
    private val idOrTimestamp: Either<Long, Long>
    private val showSubChannel: Boolean
    private val refreshExpiredSession: Boolean
    private val replyType: ReplyType
    private val openChannel: Boolean
    private val notBackSync: Boolean
    private val okHttpType: RequestProfile
    private var ended = false
    private val url: String

    init {
        openChannel = isOpenChannel
        this.parentMessageId = parentMessageId
        this.messageListParams = messageListParams
        this.idOrTimestamp = idOrTimestamp
        this.refreshExpiredSession = refreshExpiredSession
        this.replyType = replyType
        showSubChannel = shouldShowSubchannelMessagesOnly
        this.okHttpType = okHttpType
        // The check compares by identity, so notBackSync is false only for BACK_SYNC and true for
        // DEFAULT or any other profile.
        notBackSync = this.okHttpType !== RequestProfile.BACK_SYNC
        url = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
                UrlUtils.urlEncode(channelUrl)
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
                UrlUtils.urlEncode(channelUrl)
            )
        }
    }

    override val isEncrypted: Boolean
        get() = refreshExpiredSession

    override val token: String
        get() = url

    override fun getParams(): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["is_sdk"] = "true"
        // Only a positive parent id is sent. A value of 0 or below leaves parent_message_id out.
        if (parentMessageId > 0) {
            map["parent_message_id"] = parentMessageId.toString()
        }
        // Left sends the anchor as message_id and Right sends it as message_ts, so only one of the
        // two is set.
        if (idOrTimestamp is Either.Left<*>) {
            map["message_id"] = (idOrTimestamp.value as Number).toLong().toString()
        } else if (idOrTimestamp is Either.Right<*>) {
            map["message_ts"] = (idOrTimestamp.value as Number).toLong().toString()
        }
        map["prev_limit"] = messageListParams.previousResultSize.toString()
        map["next_limit"] = messageListParams.nextResultSize.toString()
        map["reverse"] = messageListParams.reverse.toString()
        // The value is true when inclusive is set or when both limits are positive. For example,
        // limits of 20 and 20 give "true" even with inclusive false, while limits of 20 and 0
        // follow inclusive.
        map["include"] = (messageListParams.inclusive ||
                (messageListParams.previousResultSize > 0 && messageListParams.nextResultSize > 0)).toString()
        // ALL maps to null, which is passed to putIfNonNull instead of a type value.
        val messageType = when (messageListParams.messageType) {
            MessageSenderType.ALL -> null
            else -> messageListParams.messageType.value
        }
        MapUtils.putIfNonNull(map, "message_type", messageType)
        // With no refined custom types the wildcard "*" is sent here. With some, getMultiParams
        // sends them under the same key.
        if (messageListParams.refinedCustomTypes.isEmpty()) {
            map["custom_types"] = "*"
        }
        map["include_reply_type"] = replyType.value
        // This key is sent only for an open channel with the flag set, and is never sent as
        // "false".
        if (showSubChannel && openChannel) {
            map["show_subchannel_messages_only"] = "true"
        }
        MapUtils.putMessagePayloadFilter(map, messageListParams.messagePayloadFilter)
        return map
    }

    override fun getMultiParams(): Map<String, Collection<String>> {
        val map: MutableMap<String, Collection<String>> = LinkedHashMap()
        val refinedCustomTypes = messageListParams.refinedCustomTypes
        val refinedSenderIds: Collection<String>?

        val senderIds = messageListParams.senderUserIds
        // distinct keeps the first of each repeated id in order, so [a, b, a] becomes [a, b]. A
        // null list stays null.
        refinedSenderIds = senderIds?.distinct()
        if (!refinedCustomTypes.isEmpty()) {
            map["custom_types"] = refinedCustomTypes
        }
        // sender_ids is added only for a non-null, non-empty list.
        if (refinedSenderIds != null && !refinedSenderIds.isEmpty()) {
            map["sender_ids"] = refinedSenderIds
        }
        return map
    }

    override val isPersistent: Boolean
        get() = notBackSync

    override val options: RequestProfile
        get() = okHttpType

    override val isTimedOut: Boolean
        get() = ended
}
