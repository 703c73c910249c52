/*
 * Builds the request that lifts a ban on one user in an open or group channel. Both the channel
 * URL and the user id go into the path, so init URL-encodes each of them into the endpoint chosen
 * by channel type.
 */
package moderation

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.toRequestBody
import chat.ParamsRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class UnbanUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    userId: String
) : ParamsRequest {
    // Endpoint path with the encoded channel URL and user id filled in
    override val token: String

    /**
     * The getter always returns false. Unlike the ban request, this property has no backing field
     * to set.
     */
    override val isTimedOut: Boolean
        get() = false

    init {
        token = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN_USERID.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                UrlUtils.urlEncode(userId)
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN_USERID.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                UrlUtils.urlEncode(userId)
            )
        }
    }

    /**
     * Each call returns a new, empty JSON object, because the channel and the user are named only
     * in the token.
     */
    override fun getPayload(): RequestBody =
            JsonObject().toRequestBody()
}
