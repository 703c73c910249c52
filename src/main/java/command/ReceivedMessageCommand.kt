package command

import app.command.BaseError
import chat.CommandType

/**
 * A received command that carries a message (MESG, FILE, ADMM, BRDM and their edits MEDI, FEDI,
 * AEDI): the message is built from its payload. [fromFallbackApi] marks one that came back from the
 * HTTP API that stands in for the socket.
 */
open class ReceivedMessageCommand(
    type: CommandType,
    payload: String,
    val fromFallbackApi: Boolean = false
) : BaseError(type, payload) {
    val channelUrl: String = payloadJson.get("channel_url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
}
