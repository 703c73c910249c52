package chat.message

import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * What a message asks of the channel when it arrives ("message_events"): whether it sends a push and
 * whether it updates the channel's unread count and last message.
 */
class MessageEvents(json: JsonObject) {
    val sendPushNotification: Boolean = json.flag("send_push_notification")
    val updateUnreadCount: Boolean = json.flag("update_unread_count")
    val updateLastMessage: Boolean = json.flag("update_last_message")

    fun toJson(): JsonObject = JsonObject().also {
        it.addProperty("send_push_notification", sendPushNotification)
        it.addProperty("update_unread_count", updateUnreadCount)
        it.addProperty("update_last_message", updateLastMessage)
    }

    override fun toString(): String =
        "MessageEvents(sendPushNotification=$sendPushNotification, updateUnreadCount=$updateUnreadCount, updateLastMessage=$updateLastMessage)"

    private companion object {
        fun JsonObject.flag(key: String): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true
    }
}
