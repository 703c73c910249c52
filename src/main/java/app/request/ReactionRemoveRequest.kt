/*
 * Builds a request that removes a reaction from one message, using the same reactions endpoint as
 * the add request chosen by channel type. getPayload builds a new JSON body on each call. That
 * body holds the current user's id and the reaction key, but neither the message id nor a
 * timestamp.
 */
package app.request

import api.ApiEndpoint
import chat.ParamsRequest
import app.common.util.UrlUtils
import app.common.util.putAnyValue
import app.common.util.toRequestBody
import okhttp3.RequestBody
import user.User
import com.sendbird.android.shadow.com.google.gson.JsonObject

internal class ReactionRemoveRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long,
    key: String?,
    currentUser: User?
) : ParamsRequest {
    val reaction: String?
    private val user: User?
    private val url: String

    init {
        reaction = key
        user = currentUser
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

    override val token: String
        get() = url

    override fun getPayload(): RequestBody {
            val obj = JsonObject()
            val currentUser = channel
            // When there is no current user, Gson writes user_id as JSON null.
            obj.addProperty("user_id", currentUser?.userId)
            obj.putAnyValue("reaction", reaction)
            return obj.toRequestBody()
        }
}
