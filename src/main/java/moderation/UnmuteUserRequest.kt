/*
 * Builds the request that unmutes one user in an open or group channel. The path comes from the
 * same mute-by-user endpoints, filled in init with the encoded channel URL and the encoded user
 * id.
 */
package moderation

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.toRequestBody
import chat.ParamsRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class UnmuteUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    userId: String
) : ParamsRequest {
    // Endpoint path with the encoded channel URL and user id filled in
    override val token: String

    init {
        token = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                UrlUtils.urlEncode(userId)
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                UrlUtils.urlEncode(userId)
            )
        }
    }

    /**
     * Always false, because the value comes from a getter with no stored state.
     */
    override val isTimedOut: Boolean
        get() = false

    /**
     * The payload is a fresh, empty JSON object on every call. All the data the request needs is
     * already in the token.
     */
    override fun getPayload(): RequestBody =
            JsonObject().toRequestBody()
}
