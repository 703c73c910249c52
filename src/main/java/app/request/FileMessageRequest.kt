package app.request

import api.ApiEndpoint as ApiPath
import channel.MessageSenderType
import chat.ThrowingRequest
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser
import okhttp3.RequestBody
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import user.User2 as User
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
        // Open and group channels post messages to different endpoints. The channel URL fills the
        // path in both cases.
        val urlPath = if (isOpenChannel) ApiPath.OPENCHANNELS_CHANNELURL_MESSAGES else ApiPath.GROUPCHANNELS_CHANNELURL_MESSAGES
        token = urlPath.publicUrl().format(channelUrl)
        this.channel = currentUser
    }

    override val body: RequestBody
        get() {
            // The JSON body is rebuilt on every read from the constructor values.
            val bodyJson = JsonObject()
            bodyJson.addProperty("message_type", MessageSenderType.FILE.value)
            putAnyValue(bodyJson, "user_id", if (this.channel != null) this.channel!!.userId else null)

            putNonEmptyString(bodyJson, "req_id", this.requestId)
            // Zero or a negative id means there is no parent, so the field is left out.
            if (parentMessageId > 0) {
                putAnyValue(bodyJson, "parent_message_id", parentMessageId)
            }
            bodyJson.addProperty("url", fileUrl)
            putAnyValue(bodyJson, "file_name", fileName)
            // A size of zero or less is left out rather than sent as a value.
            if (fileSize > 0) {
                putAnyValue(bodyJson, "file_size", fileSize)
            }
            putAnyValue(bodyJson, "file_type", fileType)

            putAnyValue(bodyJson, "custom_type", customType)
            putAnyValue(bodyJson, "data", data)
            // Thumbnails arrive as a JSON string and are parsed so they are sent as nested JSON.
            // Gson throws on malformed input.
            putAnyValue(bodyJson, "thumbnails", thumbnails?.let { JsonParser.parseString(it) })
            // Flags are written only when true. A false value is simply left out.
            if (requireAuth) {
                putAnyValue(bodyJson, "require_auth", true)
            }

            putAnyValue(bodyJson, "mention_type", if (mentionType != null) mentionType.value else null)
            if (mentionType == MentionType.USERS) {
                putNonEmptyCollection(bodyJson, "mentioned_user_ids", mentionedUserIds)
            }
            putAnyValue(bodyJson, "mentioned_user_ids", mentionedUserIds)

            // Only the suppress option is sent. Every other delivery option adds nothing.
            if (pushOption == PushDeliveryOption.SUPPRESS) {
                putAnyValue(bodyJson, "push_option", "suppress")
            }

            // Each meta array is turned into its own JSON object, and the given order is kept.
            putAnyValue(bodyJson, "sorted_metaarray", if (metaArrays != null) metaArrays.map { it.toJson() } else null)
            putAnyValue(bodyJson, "apple_critical_alert_options", appleCriticalAlertOptions)
            if (this.replyToChannel) {
                putAnyValue(bodyJson, "reply_to_channel", true)
            }

            return bodyJson.toRequestBody()
        }

    val pushOption: PushDeliveryOption?
        get() = pushNotificationDeliveryOption
}
