/*
 * Builds the POST request that sends a file message to an open or group channel. The init block
 * picks the endpoint from isOpenChannel, formats it with the encoded channel URL into token, and
 * keeps the current user as channel. The body getter rebuilds a JSON object from the constructor
 * fields on every read. Several fields are written only when set, so zero sizes, false flags and
 * unsuppressed push options are left out rather than sent. pushOption exposes the delivery option
 * that body checks.
 */
package app.request

import api.ApiEndpoint
import channel.MessageSenderType
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import okhttp3.RequestBody
import app.common.util.urlEncode
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import user.User
import app.common.util.putAnyValue
import app.common.util.putNonEmptyCollection
import app.common.util.putNonEmptyString
import app.common.util.toRequestBody

internal class FileMessageRequest(
    private val isOpenChannel: Boolean,
    val requestId: String,
    val parentMessageId: Long,
    private val channelUrl: String,
    val fileUrl: String,
    val fileName: String?,
    val fileSize: Int,
    val fileType: String?,
    val customType: String?,
    val data: String?,
    val thumbnails: String?,
    val requireAuth: Boolean,
    val mentionType: MentionType?,
    val mentionedUserIds: List<String>?,
    private val pushNotificationDeliveryOption: PushDeliveryOption?,
    val metaArrays: List<MetaArray>?,
    val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val replyToChannel: Boolean,
    currentUser: User?
) : ThrowingRequest {
    override val token: String
    override val channel: User?

    init {
        // The open or group choice changes only the endpoint; the body is the same for both.
        val urlPath = if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES
        token = urlPath.publicUrl().format(channelUrl.urlEncode())
        this.channel = currentUser
    }

    override val body: RequestBody
        get() {
            val bodyJson = JsonObject()
            bodyJson.addProperty("message_type", MessageSenderType.FILE.value)
            // user_id comes from the user kept in channel, and a null is passed when there is no
            // user.
            bodyJson.putAnyValue("user_id", if (this.channel != null) this.channel!!.userId else null)

            bodyJson.putNonEmptyString("req_id", this.requestId)
            // A parent id of 0 or below is left out: 0 sends nothing, while 123 sends
            // parent_message_id 123.
            if (parentMessageId > 0) {
                bodyJson.putAnyValue("parent_message_id", parentMessageId)
            }
            bodyJson.addProperty("url", fileUrl)
            bodyJson.putAnyValue("file_name", fileName)
            // file_size follows the same rule, so a size of 0 is omitted.
            if (fileSize > 0) {
                bodyJson.putAnyValue("file_size", fileSize)
            }
            bodyJson.putAnyValue("file_type", fileType)

            bodyJson.putAnyValue("custom_type", customType)
            bodyJson.putAnyValue("data", data)
            // The thumbnails string is parsed and embedded as a JSON structure, not as quoted
            // text. Malformed text makes parseString throw while the body is being built.
            bodyJson.putAnyValue("thumbnails", thumbnails?.let { JsonParser.parseString(it) })
            if (requireAuth) {
                bodyJson.putAnyValue("require_auth", true)
            }

            // mention_type is null when no mention type is given. mentioned_user_ids is considered
            // only for USERS.
            bodyJson.putAnyValue("mention_type", if (mentionType != null) mentionType.value else null)
            if (mentionType == MentionType.USERS) {
                bodyJson.putNonEmptyCollection("mentioned_user_ids", mentionedUserIds)
            }

            // Only SUPPRESS writes push_option. Any other option, or null, leaves the key out.
            if (pushOption == PushDeliveryOption.SUPPRESS) {
                bodyJson.putAnyValue("push_option", "suppress")
            }

            // Each MetaArray is converted with toJson in list order.
            bodyJson.putAnyValue("sorted_metaarray", if (metaArrays != null) metaArrays.map { it.toJson() } else null)
            bodyJson.putAnyValue("apple_critical_alert_options", appleCriticalAlertOptions)
            // Like require_auth, reply_to_channel is only ever sent as true, never as false.
            if (this.replyToChannel) {
                bodyJson.putAnyValue("reply_to_channel", true)
            }

            return bodyJson.toRequestBody()
        }

    val pushOption: PushDeliveryOption?
        get() = pushNotificationDeliveryOption
}
