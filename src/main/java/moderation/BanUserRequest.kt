/*
 * Builds the request that bans one user from an open or group channel. The constructor picks the
 * ban endpoint for the channel type and encodes the channel URL into it. Each read of body builds
 * a fresh JSON payload from the user id, the optional description and the ban length.
 */
package moderation

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.putAnyValue
import app.common.util.toRequestBody
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class BanUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val userId: String,
    val description: String?,
    val seconds: Int
) : ThrowingRequest {
    // Endpoint path with the encoded channel URL filled in
    override val token: String = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN.publicUrl(),
            UrlUtils.urlEncode(channelUrl)
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN.publicUrl(),
            UrlUtils.urlEncode(channelUrl)
        )
    }

    override var isTimedOut: Boolean = false

    override val body: RequestBody get() {
        val json = JsonObject()
        json.addProperty("user_id", userId)
        json.putAnyValue("description", description)
        // The ban length goes out as a JSON string, not a number; for example, 600 is sent as
        // "600".
        json.addProperty("seconds", seconds.toString())

        return json.toRequestBody()
    }
}
