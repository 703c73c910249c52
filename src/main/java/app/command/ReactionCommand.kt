/*
 * Wraps an incoming REACTION payload and parses its JSON into a ReactionEvent when the object is
 * built.
 */
package app.command

import chat.CommandType
import chat.message.ReactionEvent

class ReactionCommand(payload: String) : BaseError(CommandType.REACTION, payload) {
    val reaction = ReactionEvent(payloadJson)
}
