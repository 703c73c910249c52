/*
 * Builds a request for one message in a channel, identified by its id. The constructor picks the
 * open- or group-channel endpoint and formats the encoded channel URL and the message id into it,
 * and the result serves as the token.
 */
package app.request

import api.ApiEndpoint
import chat.ParamsRequest
import app.common.util.UrlUtils
import app.common.util.toRequestBody
import okhttp3.RequestBody
import com.sendbird.android.shadow.com.google.gson.JsonObject

internal class MessageByIdRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long
) : ParamsRequest {
    private val url: String
    private var ended = false

    init {
        url = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                messageId
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                messageId
            )
        }
    }

    /**
     * A new empty JSON body is created on every call rather than being built once in init.
     */
    override fun getPayload(): RequestBody {
        return JsonObject().toRequestBody()
    }

    override val token: String
        get() = url

    override val isTimedOut: Boolean
        get() = ended
}
