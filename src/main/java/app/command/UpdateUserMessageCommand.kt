/*
 * Tags a MessageUpdateResponse built from a raw payload with the UPDATE_USER_MESSAGE type.
 */
package app.command

import chat.CommandType

class UpdateUserMessageCommand(payload: String) : MessageUpdateResponse(CommandType.UPDATE_USER_MESSAGE, payload)
