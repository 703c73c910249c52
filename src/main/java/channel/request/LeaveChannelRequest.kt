/*
 * Builds a leave request for one group channel by formatting the encoded channel URL into the
 * public leave endpoint. The body carries only user_id, taken from the current user exposed as
 * channel.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.toRequestBody
import app.common.util.urlEncode
import chat.ThrowingBodyRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import user.User

internal class LeaveChannelRequest(
    private val channelUrl: String,
    private val currentUser: User?
) : ThrowingBodyRequest {
    private val requestUrl = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl(),
        channelUrl.urlEncode()
    )

    override val token get() = requestUrl

    override val channel get() = currentUser

    override val body: RequestBody get() {
        val obj = JsonObject()
        // Gson writes a null String as JSON null, so a null user or user id gives "user_id": null.
        obj.addProperty("user_id", channel?.userId)
        return obj.toRequestBody()
    }
}
