/*
 * Tags a UserMessageBase built from a payload with the USER_MESSAGE type; fromFallbackApi defaults
 * to false.
 */
package app.command

import chat.CommandType

class UserMessageCommand(
    payload: String,
    fromFallbackApi: Boolean = false
) : UserMessageBase(CommandType.USER_MESSAGE, payload, fromFallbackApi)
