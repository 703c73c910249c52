/*
 * Builds the request that freezes or unfreezes a group channel. The token is set once in init from
 * the encoded channel URL. Each read of body returns a new JSON object whose freeze field is a
 * JSON boolean.
 */
package moderation

import api.ApiEndpoint
import app.common.util.UrlUtils
import app.common.util.toRequestBody
import chat.ThrowingBodyRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class FreezeChannelRequest(
    channelUrl: String,
    val freeze: Boolean
) : ThrowingBodyRequest {
    // Endpoint path with the encoded channel URL filled in
    override val token: String
    override var isTimedOut: Boolean = false

    init {
        token = String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_FREEZE.publicUrl(),
            UrlUtils.urlEncode(channelUrl)
        )
    }

    override val body: RequestBody get() {
        val json = JsonObject().apply { addProperty("freeze", freeze) }
        return json.toRequestBody()
    }
}
