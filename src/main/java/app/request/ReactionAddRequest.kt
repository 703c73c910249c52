/*
 * Builds a request that adds a reaction to one message. The endpoint is picked by channel type and
 * formatted with the encoded channel URL and the message id. The JSON body is rebuilt on every
 * read of body from the current user, the message id and the reaction key.
 */
package app.request

import api.ApiEndpoint
import chat.ThrowingRequest
import app.common.util.UrlUtils
import app.common.util.putAnyValue
import app.common.util.toRequestBody
import okhttp3.RequestBody
import user.User
import com.sendbird.android.shadow.com.google.gson.JsonObject

internal class ReactionAddRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long,
    key: String?,
    currentUser: User?
) : ThrowingRequest {
    private val user: User?
    val messageId: Long
    /**
     * The key is stored as given, possibly null, and is written under "reaction" by putAnyValue.
     */
    val reaction: String?
    private val url: String

    init {
        user = currentUser
        this.messageId = messageId
        this.reaction = key
        url = if (isOpenChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                messageId
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl(),
                UrlUtils.urlEncode(channelUrl),
                messageId
            )
        }
    }

    override val channel: User?
        get() = user

    override val body: RequestBody
        get() {
        val obj = JsonObject()
        val currentUser = channel
        // When there is no current user, Gson writes user_id as JSON null.
        obj.addProperty("user_id", currentUser?.userId)
        obj.addProperty("msg_id", messageId)
        obj.putAnyValue("reaction", reaction)
        // This reads the device clock when the body is read, not when the request was built, so
        // each call yields a new value.
        obj.addProperty("updated_at", System.currentTimeMillis())
        return obj.toRequestBody()
    }

    override val token: String
        get() = url
}
