package app.command

import app.common.util.nextRequestId
import chat.CommandType
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * A command that the engine sends over the socket: its four-letter code followed by its payload
 * as JSON. A command that needs an ack carries a request id, made here unless one is given.
 */
abstract class Command(val type: CommandType, reqId: String? = null) {
    val commandType: CommandType get() = type

    val requestId: String = reqId ?: if (type.isAckRequired) nextRequestId() else ""

    val isRequireAck: Boolean get() = type.isAckRequired

    fun hasRequestId(): Boolean = requestId.isNotEmpty()

    open fun getPayload(): JsonObject = JsonObject()

    /** Sends the same over the HTTP API when the socket fails; null when there is no such way. */
    open val fallbackApiHandler: FallbackApiHandler? get() = null

    /** The line sent on the socket, e.g. TPST{"channel_url":"u","time":1}. */
    fun serializeJson(): String {
        val payload = getPayload()
        if (hasRequestId()) payload.addProperty("req_id", requestId)
        return type.command + payload.toString() + "\n"
    }
}
