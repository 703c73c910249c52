/*
 * Serializes the fields shared by message-sending commands into one JSON object. Subclasses of
 * this sealed class pass those fields in through the constructor, along with the command type and
 * request id that go to Command. toJsonObject always writes the channel URL, data and custom type,
 * and adds the other keys only when their value or flag calls for them.
 */
package app.command

import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import app.common.util.putAnyValue
import app.common.util.putNonEmptyCollection
import app.common.util.toJsonArray

sealed class BaseMessageCommand(
    commandType: CommandType,
    reqId: String?,
    val parentMessageId: Long,
    val channelUrl: String,
    val data: String?,
    val customType: String?,
    val mentionType: MentionType?,
    val mentionedUserIds: List<String>?,
    val pushNotificationDeliveryOption: PushDeliveryOption?,
    val metaArrays: List<MetaArray>?,
    val appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val replyToChannel: Boolean
) : Command(
    type = commandType,
    reqId = reqId
) {
    fun toJsonObject(): JsonObject {
        return JsonObject().apply {
            // Only a positive id is written, so 0 or a negative value leaves out
            // parent_message_id.
            if (parentMessageId > 0) { putAnyValue("parent_message_id", parentMessageId) }
            addProperty("channel_url", channelUrl)
            addProperty("data", data)
            addProperty("custom_type", customType)
            putAnyValue("mention_type", mentionType?.value)
            // mentioned_user_ids is sent only for USERS; any other mention type, including null,
            // drops the id list even when it is non-empty.
            when (mentionType) {
                MentionType.USERS -> putNonEmptyCollection("mentioned_user_ids", mentionedUserIds)
                else -> {}
            }
            if (!metaArrays.isNullOrEmpty()) {
                add("metaarray", metaArrays.map { it.toJson() }.toJsonArray())
            }
            // Only SUPPRESS adds push_option; any other option, or null, adds nothing.
            if (pushNotificationDeliveryOption == PushDeliveryOption.SUPPRESS) {
                putAnyValue("push_option", "suppress")
            }
            if (!metaArrays.isNullOrEmpty()) {
                add("metaarray", metaArrays.map { it.toJson() }.toJsonArray())
            }
            appleCriticalAlertOptions?.let {
                add("apple_critical_alert_options", it.toJson())
            }
            // The flag is written only when true, so false omits the key.
            if (replyToChannel) {
                putAnyValue("reply_to_channel", replyToChannel)
            }
        }
    }
}
