/*
 * Wraps an incoming USER_EVENT payload and builds a UserEvent from the parsed JSON and the given
 * ChatConfig when the object is built.
 */
package app.command

import app.chat2.ChatConfig
import chat.CommandType
import push.settings.UserEvent

class UserEventCommand(
    context: ChatConfig,
    payload: String
) : BaseError(CommandType.USER_EVENT, payload) {
    val userEvent = UserEvent(context, payloadJson)
}
