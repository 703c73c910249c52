package messagesync

import app.chat2.ChatConfig
import channel.BaseChannel
import chat.message.BaseMessage
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * One page of a channel's message change logs as the server answers it: the changed messages
 * ("updated"), the deleted message ids ("deleted", objects with "message_id"), whether more pages
 * follow ("has_more"), the next page's token ("next") and the page's change-log time ("ts").
 */
class UpdatedMessagesResult(context: ChatConfig, channel: BaseChannel, obj: JsonObject) {

    val updatedMessages: List<BaseMessage> = obj.getAsJsonArray("updated")
        ?.mapNotNull { element ->
            (element as? JsonObject)?.let { BaseMessage.createMessageFromJson(context, it, channel.url, channel.channelType()) }
        }
        .orEmpty()

    val deletedMessageIds: List<Long> = obj.getAsJsonArray("deleted")
        ?.mapNotNull { element -> (element as? JsonObject)?.get("message_id")?.takeIf { it.isJsonPrimitive }?.asLong }
        .orEmpty()

    val hasMore: Boolean = obj.get("has_more")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    val token: String? = obj.get("next")?.takeIf { it.isJsonPrimitive }?.asString

    val changeLogTs: Long = obj.get("ts")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
}
