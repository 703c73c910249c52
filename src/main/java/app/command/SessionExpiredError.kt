package app.command

import chat.CommandType

/** The server's notice (EXPR) that the session expires or was revoked; [reasonCode] says which. */
class SessionExpiredError(payload: String) : BaseError(CommandType.SESSION_EXPIRED, payload) {
    val reasonCode: Int = payloadJson.get("reason")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
}
