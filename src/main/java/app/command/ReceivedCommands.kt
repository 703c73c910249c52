package app.command

import app.chat2.ChatConfig
import chat.CommandType
import chat.message.ThreadInfoUpdateEvent
import com.sendbird.android.shadow.com.google.gson.JsonObject
import command.ReceivedMessageCommand

/** The received commands that the engine's parser builds (DefaultCommandParser), by their codes. */
typealias UserMessageBase = ReceivedMessageCommand

/** A reply to a message update (MEDI, FEDI, AEDI): the updated message. */
open class MessageUpdateResponse(type: CommandType, payload: String) : ReceivedMessageCommand(type, payload)

class FileMessageCommand(payload: String, fromFallbackApi: Boolean = false) :
    ReceivedMessageCommand(CommandType.FILE_MESSAGE, payload, fromFallbackApi)

/** What a file message's send gives back: the sent message as a FILE command. */
typealias FileMessageCommandResult = FileMessageCommand

class AdminMessageCommand(payload: String) : ReceivedMessageCommand(CommandType.ADMIN_MESSAGE, payload)

class BroadcastMessageCommand(payload: String) : ReceivedMessageCommand(CommandType.BROADCAST_MESSAGE, payload)

class UpdateFileMessageCommand(payload: String) : MessageUpdateResponse(CommandType.UPDATE_FILE_MESSAGE, payload)

class UpdateAdminMessageCommand(payload: String) : MessageUpdateResponse(CommandType.UPDATE_ADMIN_MESSAGE, payload)

private fun JsonObject.string(key: String): String =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

private fun JsonObject.long(key: String): Long =
    get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L

/** A message was deleted from a channel (DELM). */
class DeleteMessageCommand(payload: String) : BaseError(CommandType.DELETE_MESSAGE, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
    val messageId: Long = payloadJson.get("msg_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
}

/** Messages of a channel were delivered to members (DLVR): each member's delivered-up-to time. */
class DeliveryCommand(payload: String) : BaseError(CommandType.DELIVERY, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
    val updated: Map<String, Long> = payloadJson.get("updated")?.takeIf { it.isJsonObject }?.asJsonObject
        ?.entrySet()?.associate { (userId, ts) -> userId to ts.asLong } ?: emptyMap()
}

/** Someone entered an open channel (ENTR); the reply to our own enter carries the count. */
class EnterChannelCommand(payload: String) : BaseError(CommandType.ENTER_CHANNEL, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
    val participantCount: Int = payloadJson.get("participant_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
}

/** A channel's member or participant count changed (MCNT). */
class MemberCountCommand(payload: String) : BaseError(CommandType.MEMBER_COUNT, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
    val memberCount: Int = payloadJson.get("member_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
}

/** A member read a channel (READ without a request id): who and up to when. */
class ReadContextCommand(val context: ChatConfig, payload: String) : BaseError(CommandType.READ, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
    val userId: String = payloadJson.get("user")?.takeIf { it.isJsonObject }?.asJsonObject?.string("guest_id") ?: ""
    val timestamp: Long = payloadJson.long("ts")
}

/** A channel event from the server (SYEV): its category code, channel and data. */
class SystemEventCommand(val context: ChatConfig, payload: String) : BaseError(CommandType.SYSTEM_EVENT, payload) {
    val category: Int = payloadJson.get("cat")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    val channelUrl: String = payloadJson.string("channel_url")
    val data: JsonObject = payloadJson.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    val timestamp: Long = payloadJson.long("ts")
}

/** A thread's root message changed (MTHD): the thread's new info. */
class PayloadSource(context: ChatConfig, payload: String) : BaseError(CommandType.THREADS, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
    val threadInfo: ThreadInfoUpdateEvent = ThreadInfoUpdateEvent(context, payloadJson)
}

/** The server's answer to leaving an open channel (EXIT). */
class ExitChannelReply(payload: String) : BaseError(CommandType.EXIT_CHANNEL, payload) {
    val channelUrl: String = payloadJson.string("channel_url")
}
