/*
 * Request to the current user's per-channel push-preference endpoint that sends the chosen push
 * trigger option for one channel as a JSON body.
 */
package pushrequest

import app.common.util.urlEncode
import app.common.util.toRequestBody
import channel.GroupChannel
import chat.ThrowingBodyRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import user.User
import okhttp3.RequestBody
import api.ApiEndpoint

class PushTriggerOptionRequest(
    channelUrl: String,
    private val pushTriggerOption: GroupChannel.PushTriggerOption,
    private val currentUser: User?
) : ThrowingBodyRequest {

    /**
     * The format string takes two arguments in order, the URL-encoded user ID and then the
     * URL-encoded channel URL; channelUrl is used only here, so it is not kept as a property.
     */
    private val url = String.format(
        ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL.publicUrl(),
        channel?.userId.urlEncode(),
        channelUrl.urlEncode()
    )

    override val channel: User?
        get() = currentUser

    override val token: String
        get() = url

    override val body: RequestBody
        get() = JsonObject().apply {
            // Sends the option's value property rather than its enum name.
            addProperty("push_trigger_option", pushTriggerOption.value)
        }.toRequestBody()
}
