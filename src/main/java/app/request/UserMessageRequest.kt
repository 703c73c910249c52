/*
 * Builds the POST request that sends a text message to an open or group channel from
 * UserMessageCreateParams. The init block resolves the endpoint from isOpenChannel and the encoded
 * channel URL into token, and stores the current user as channel. The body getter rebuilds the
 * JSON from params on every read. Optional values go through the putAnyValue and putNonEmpty
 * helpers, and flags are written only when set.
 */
package app.request

import api.ApiEndpoint
import channel.MessageSenderType
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import okhttp3.RequestBody
import chat.message.MentionType
import chat.message.PushDeliveryOption
import app.channel.query.UserMessageCreateParams
import user.User
import app.common.util.putAnyValue
import app.common.util.putNonEmptyCollection
import app.common.util.putNonEmptyString
import app.common.util.toRequestBody
import app.common.util.urlEncode

internal class UserMessageRequest(private val isOpenChannel: Boolean, private val channelUrl: String, val requestId: String, val params: UserMessageCreateParams, currentUser: User?) : ThrowingRequest {
    override val token: String
    override val channel: User?

    override val body: RequestBody
        get() {
            val bodyJson = JsonObject()
            bodyJson.addProperty("message_type", MessageSenderType.USER.value)
            // user_id comes from the current user, and is null when there is none.
            bodyJson.putAnyValue("user_id", if (this.channel != null) this.channel!!.userId else null)

            bodyJson.putNonEmptyString("req_id", requestId)
            // Only a positive parentMessageId is sent; 0 or below is omitted.
            if (params.parentMessageId > 0) {
                bodyJson.putAnyValue("parent_message_id", params.parentMessageId)
            }
            // addProperty always adds the message key, as JSON null if the message is null.
            bodyJson.addProperty("message", params.message)
            bodyJson.putAnyValue("data", params.data)
            bodyJson.putAnyValue("custom_type", params.customType)

            // mention_type is always written. Only USERS adds mentioned_user_ids, so other types
            // send no id list.
            bodyJson.putAnyValue("mention_type", params.mentionType.value)
            bodyJson.putAnyValue("mentioned_message_template", params.mentionedMessageTemplate)
            when (params.mentionType) {
                MentionType.USERS -> {
                    bodyJson.putNonEmptyCollection("mentioned_user_ids", params.mentionedUserIds)
                }
                else -> {}
            }

            // Only SUPPRESS writes push_option, and every other option leaves it out.
            if (params.pushNotificationDeliveryOption == PushDeliveryOption.SUPPRESS) {
                bodyJson.putAnyValue("push_option", "suppress")
            }
            // MetaArrays are serialized with toJson in order, and a null list passes null.
            bodyJson.putAnyValue("sorted_metaarray", if (params.metaArrays != null) params.metaArrays!!.map { it.toJson() } else null)
            bodyJson.putAnyValue("target_langs", params.translationTargetLanguages)
            bodyJson.putAnyValue("apple_critical_alert_options", params.appleCriticalAlertOptions)
            if (params.replyToChannel) {
                bodyJson.putAnyValue("reply_to_channel", true)
            }
            bodyJson.putAnyValue("poll_id", params.pollId)

            return bodyJson.toRequestBody()
        }

    init {
        val urlPath = if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES
        // After encoding, every '+' is replaced with %20. For example, encoder output "a+b"
        // becomes "a%20b" in the path.
        token = urlPath.publicUrl().format(channelUrl.urlEncode()?.replace("+", "%20"))
        this.channel = currentUser
    }
}
