package app.command

import app.common.util.nextRequestId
import chat.CommandType
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonParser

/**
 * A command received from the server: its four-letter code and the JSON that followed it. A reply
 * to an ack-required command carries the request id ("req_id") of the command it answers.
 */
abstract class BaseError(val command: CommandType, val rawPayload: String) : chat.Command {
    val commandType: CommandType get() = command

    val type: CommandType get() = command

    /** The payload as JSON; text that is no JSON object gives an empty object. */
    val payloadJson: JsonObject = try {
        JsonParser.parseString(rawPayload).takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    } catch (e: Exception) {
        Logger.debug(e)
        JsonObject()
    }

    val payload: JsonObject get() = payloadJson

    var requestId: String? = payloadJson.get("req_id")?.takeIf { it.isJsonPrimitive }?.asString
        private set

    /** Gives a reply that came without a request id (one from the fallback API) a new one. */
    fun assignRequestId() {
        requestId = nextRequestId()
    }

    /** A reply without a request id is matched by the request id of the message it carries. */
    val token: String = payloadJson.get("request_id")?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    var isAcked: Boolean = false
        private set

    fun markAcked() {
        isAcked = true
    }

    fun jsonPayload(): JsonObject? = payloadJson

    fun getJson(): JsonObject = payloadJson

    /**
     * An event the parser broadcasts besides the command; none by default, as the socket's handler broadcasts the
     * command itself.
     */
    open fun getEvent(): chat.Command? = null
}
