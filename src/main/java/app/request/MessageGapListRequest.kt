/*
 * Builds a query for the messages between two cached ranges of a channel, one range before a gap
 * and one after it. The endpoint is always the group-channel gap URL built from the channel URL in
 * the gap parameters. getParams sends the list options and the start, end and cached count of each
 * range as single values. getMultiParams sends sender ids and custom types as repeated values.
 */
package app.request

import api.ApiEndpoint
import chat.MultiParamsRequest
import app.channel.query.GapCheckParams
import app.channel.query.MessageListParams
import app.common.util.MapUtils
import user.User
import channel.ChannelType
import app.common.util.urlEncode

internal class MessageGapListRequest(
    messageListParams: MessageListParams,
    hugeGapParams: GapCheckParams,
    currentUser: User?
) : MultiParamsRequest {
    private val user: User?
    private val url: String
    private val hugeGapParams: GapCheckParams
    private val messageListParams: MessageListParams

    init {
        user = currentUser
        this.messageListParams = messageListParams
        this.hugeGapParams = hugeGapParams
        url = String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_GAP.publicUrl(),
            hugeGapParams.channelUrl.urlEncode()?.replace("+", "%20")
        )
    }

    override val channel: User?
        get() = user

    override val token: String
        get() = url

    override fun getParams(): Map<String, String> {
        // LinkedHashMap keeps the parameters in the order they are put.
        val map: MutableMap<String, String> = LinkedHashMap()
        MapUtils.putMessagePayloadFilter(map, messageListParams.messagePayloadFilter)
        map["message_type"] = messageListParams.messageType.value
        map["reverse"] = messageListParams.reverse.toString()
        // This key is added only when the gap params give the channel type as OPEN.
        if (hugeGapParams.channelType == ChannelType.OPEN) {
            map["show_subchannel_messages_only"] = messageListParams.showSubchannelMessagesOnly.toString()
        }
        // custom_types is set to "*" only when the list of custom types is null or empty.
        // Otherwise getMultiParams sends the actual types under the same key.
        MapUtils.putIf(map, "custom_types", "*") { messageListParams.customTypes == null || messageListParams.customTypes!!.isEmpty() }
        map["include_reply_type"] = messageListParams.replyType.value
        map["prev_start_ts"] = hugeGapParams.prevStartTs.toString()
        map["prev_end_ts"] = hugeGapParams.prevEndTs.toString()
        map["prev_cache_count"] = hugeGapParams.prevCount.toString()
        map["next_start_ts"] = hugeGapParams.nextStartTs.toString()
        map["next_end_ts"] = hugeGapParams.nextEndTs.toString()
        map["next_cache_count"] = hugeGapParams.nextCount.toString()
        return map
    }

    /**
     * Each key is put only when its list is non-null and non-empty, so the returned map can be
     * empty but is never null.
     */
    override fun getMultiParams(): Map<String, Collection<String>>? {
        val multiMap: MutableMap<String, Collection<String>> = LinkedHashMap()
        if (messageListParams.senderUserIds != null) {
            MapUtils.putIf(
                multiMap,
                "sender_user_id",
                messageListParams.senderUserIds!!
            ) { messageListParams.senderUserIds!!.isNotEmpty() }
        }
        if (messageListParams.customTypes != null) {
            MapUtils.putIf(
                multiMap,
                "custom_types",
                messageListParams.customTypes!!
            ) { messageListParams.customTypes!!.isNotEmpty() }
        }
        return multiMap
    }
}
