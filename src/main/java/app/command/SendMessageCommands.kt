/*
 * Builds the MESG and FILE socket commands on BaseMessageCommand. The fields both kinds share come
 * from toJsonObject, and each subclass adds its own keys on top. Command.serializeJson then adds
 * req_id and puts the command code in front.
 */
package app.command

import app.common.util.putAnyValue
import chat.CommandType
import chat.message.AppleCriticalAlertOptions
import chat.message.MentionType
import chat.message.MetaArray
import chat.message.PushDeliveryOption
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser

/** Sends a text message on the socket (MESG); the server answers with the sent message. */
class SendUserMessageCommand(
    reqId: String?,
    parentMessageId: Long,
    channelUrl: String,
    val message: String?,
    data: String?,
    customType: String?,
    mentionType: MentionType?,
    val mentionedMessageTemplate: String?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: PushDeliveryOption?,
    metaArrays: List<MetaArray>?,
    val translationTargetLanguages: List<String>?,
    val isPinnedMessage: Boolean,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    val pollId: Long?,
    replyToChannel: Boolean,
    override val fallbackApiHandler: FallbackApiHandler?
) : BaseMessageCommand(
    CommandType.USER_MESSAGE, reqId, parentMessageId, channelUrl, data, customType, mentionType,
    mentionedUserIds, pushNotificationDeliveryOption, metaArrays, appleCriticalAlertOptions, replyToChannel
) {
    /**
     * Starts from the base's JSON of the shared fields and adds the text message's own keys. With
     * Gson, addProperty writes a JSON null for "message" when message is null.
     */
    override fun getPayload(): JsonObject = toJsonObject().apply {
        addProperty("message", message)
        putAnyValue("mentioned_message_template", mentionedMessageTemplate)
        putAnyValue("target_langs", translationTargetLanguages)
        putAnyValue("poll_id", pollId)
        // pin_message is added only when true, so an unpinned message has no such key.
        if (isPinnedMessage) putAnyValue("pin_message", true)
    }
}

/** Sends a file message on the socket (FILE) once the file is uploaded; the server answers with the sent message. */
class SendFileMessageCommand(
    reqId: String?,
    parentMessageId: Long,
    channelUrl: String,
    val fileUrl: String?,
    val fileName: String?,
    val fileType: String?,
    val fileSize: Int,
    data: String?,
    customType: String?,
    val thumbnails: String?,
    val requireAuth: Boolean,
    mentionType: MentionType?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: PushDeliveryOption?,
    metaArrays: List<MetaArray>?,
    appleCriticalAlertOptions: AppleCriticalAlertOptions?,
    replyToChannel: Boolean,
    override val fallbackApiHandler: FallbackApiHandler?
) : BaseMessageCommand(
    CommandType.FILE_MESSAGE, reqId, parentMessageId, channelUrl, data, customType, mentionType,
    mentionedUserIds, pushNotificationDeliveryOption, metaArrays, appleCriticalAlertOptions, replyToChannel
) {
    override fun getPayload(): JsonObject = toJsonObject().apply {
        // url is always written, as an empty string when fileUrl is null, unlike the optional keys
        // after it.
        addProperty("url", fileUrl ?: "")
        putAnyValue("name", fileName)
        putAnyValue("type", fileType)
        // A size of zero or less is left out, so no size key is sent instead of 0.
        if (fileSize > 0) putAnyValue("size", fileSize)
        // thumbnails holds JSON text and is parsed so it is sent as nested JSON, not a quoted
        // string; text that is not valid JSON makes JsonParser throw out of getPayload.
        putAnyValue("thumbnails", thumbnails?.let { JsonParser.parseString(it) })
        if (requireAuth) putAnyValue("require_auth", true)
    }
}
