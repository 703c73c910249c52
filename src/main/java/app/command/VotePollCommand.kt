/*
 * Carries an incoming VOTE_POLL payload and adds no fields of its own to BaseError.
 */
package app.command

import chat.CommandType

class VotePollCommand(payload: String) : BaseError(CommandType.VOTE_POLL, payload)
