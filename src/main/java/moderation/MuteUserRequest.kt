/*
 * Builds the request that mutes one user in an open or group channel. The channel type picks the
 * mute endpoint, and the encoded channel URL goes into it. The payload is rebuilt on each read of
 * body.
 */
package moderation

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.putAnyValue
import app.common.util.toRequestBody
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class MuteUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val userId: String,
    val description: String?,
    val seconds: Int?
) : ThrowingRequest {
    // Endpoint path with the encoded channel URL filled in
    override val token: String = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE.publicUrl(),
            UrlUtils.urlEncode(channelUrl)
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE.publicUrl(),
            UrlUtils.urlEncode(channelUrl)
        )
    }
    override var isTimedOut: Boolean = false

    override val body: RequestBody get() {
        val json = JsonObject()
        json.addProperty("user_id", userId)
        json.putAnyValue("description", description)
        // Unlike in the ban request, seconds may be null here, and null is passed as is to
        // putAnyValue. A set value goes out as a string, so 60 becomes "60".
        json.putAnyValue("seconds", seconds?.toString())
        return json.toRequestBody()
    }
}
