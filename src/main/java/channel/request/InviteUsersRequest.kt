/*
 * Posts the given user ids as a JSON array under user_ids to the invite endpoint of one group
 * channel. The channel URL is encoded into the public endpoint template. isTimedOut starts false
 * and can be set only inside this class.
 */
package channel.request

import api.ApiEndpoint
import app.common.util.toJsonArray
import app.common.util.toRequestBody
import app.common.util.urlEncode
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody

internal class InviteUsersRequest(
    private val channelUrl: String,
    val userIds: List<String>
) : ThrowingRequest {
    private val requestUrl = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_INVITE.publicUrl(),
        channelUrl.urlEncode()
    )

    override var isTimedOut = false
        private set

    override val token get() = requestUrl

    override val body: RequestBody get() {
        val obj = JsonObject()
        obj.add("user_ids", userIds.toJsonArray())
        return obj.toRequestBody()
    }
}
