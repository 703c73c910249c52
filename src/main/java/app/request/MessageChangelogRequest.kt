/*
 * Builds a query for the message changes in a channel since a given point, which is either a token
 * string or a timestamp. The endpoint is fixed at construction by channel type. Each getParams
 * call then turns the stored token or timestamp, the reply type and the payload filter into query
 * parameters.
 */
package app.request

import api.ApiEndpoint
import chat.MultiParamsRequest
import filter.MessagePayloadFilter
import app.common.util.Either
import app.common.util.MapUtils
import app.common.util.UrlUtils
import chat.message.ReplyType

internal class MessageChangelogRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    tokenOrTimestamp: Either<String, Long>,
    messagePayloadFilter: MessagePayloadFilter,
    replyType: ReplyType
) : MultiParamsRequest {
    private var ended = false
    val replyType: ReplyType
    val filter: MessagePayloadFilter
    private val tokenOrTimestamp: Either<String, Long>
    private val url: String

    init {
        this.tokenOrTimestamp = tokenOrTimestamp
        this.filter = messagePayloadFilter
        this.replyType = replyType
        url = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl(),
                UrlUtils.urlEncode(channelUrl)
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl(),
                UrlUtils.urlEncode(channelUrl)
            )
        }
    }

    override val token: String
        get() = url

    override fun getParams(): Map<String, String> {
        val map = HashMap<String, String>()
        // Left carries a token sent as "token", passed through putIfNonNull so a null token is not
        // given as a value. Right carries a timestamp sent as "change_ts", so only one of the two
        // keys is set.
        if (tokenOrTimestamp is Either.Left<*>) {
            MapUtils.putIfNonNull(map, "token", tokenOrTimestamp.value as String?)
        } else if (tokenOrTimestamp is Either.Right<*>) {
            // The value is read as a Number and converted to Long, so 42 is sent as "42".
            map["change_ts"] = (tokenOrTimestamp.value as Number).toLong().toString()
        }
        map["include_reply_type"] = replyType.value
        MapUtils.putMessagePayloadFilter(map, filter)
        return map
    }

    override val isTimedOut: Boolean
        get() = ended
}
