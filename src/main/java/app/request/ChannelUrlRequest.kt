/*
 * Builds a request aimed at one channel's URL. The constructor picks the open-channel or
 * group-channel endpoint and encodes the channel URL into it, and that URL is also the token. The
 * payload is an empty JSON object.
 */
package app.request

import api.ApiEndpoint
import chat.ParamsRequest
import app.common.util.UrlUtils
import app.common.util.toRequestBody
import okhttp3.RequestBody
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Request to a channel's URL with an empty body.
 */
internal class ChannelUrlRequest(
    isOpenChannel: Boolean,
    channelUrl: String
) : ParamsRequest {
    private val url: String
    private var ended = false

    private val body: RequestBody

    init {
        url = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(),
                UrlUtils.urlEncode(channelUrl)
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(),
                UrlUtils.urlEncode(channelUrl)
            )
        }
        // The body is built once here, so every getPayload call returns the same object.
        body = JsonObject().toRequestBody()
    }

    override fun getPayload(): RequestBody {
        return body
    }

    override val token: String
        get() = url

    override val isTimedOut: Boolean
        get() = ended
}
