/*
 * Decodes a raw socket payload by splitting it into a four-character command code and the JSON
 * that follows, building the matching command object from that JSON. When a command object is
 * built and yields an event, the event is broadcast through the EventDispatcher before the object
 * is returned to the caller. Unknown codes and construction failures are logged and produce null.
 */
package chat

import app.chat2.ChatConfig
import app.command.BroadcastMessageCommand
import app.command.AdminMessageCommand
import app.command.BaseError
import app.command.DeleteMessageCommand
import app.command.DeliveryCommand
import app.command.EnterChannelCommand
import app.command.ErrorCommand
import app.command.ExitChannelReply
import app.command.FileMessageCommand
import app.command.LoginResponse
import app.command.MemberCountCommand
import app.command.PayloadSource
import app.command.ReactionCommand
import app.command.ReadCommand
import app.command.ReadContextCommand
import app.command.SessionExpiredError
import app.command.SystemEventCommand
import app.command.UpdateAdminMessageCommand
import app.command.UpdateFileMessageCommand
import app.command.UpdatePollCommand
import app.command.UpdateUserMessageCommand
import app.command.UserEventCommand
import app.command.UserMessageCommand
import app.command.VotePollCommand
import app.event.EventDispatcher
import chat.CommandType.*
import chat.logger.Logger

class DefaultCommandParser(
    private val context: ChatConfig,
    val eventDispatcher: EventDispatcher
) : CommandParser {

    override fun parse(payload: String): BaseError? {
        // For "MESG{...}" the code is "MESG" and jsonString is "{...}"; take does not fail on
        // short input.
        val command = payload.take(4)
        // A payload shorter than four characters gives an empty JSON string, and its command
        // is discarded.
        val jsonString = payload.drop(4)

        // Stays null when the code is unrecognized or the constructor throws, since the assignment
        // never completes.
        var item: BaseError? = null
        try {
            when (command) {
                LOGIN.command -> item = LoginResponse.factory.create(context, jsonString)
                READ.command -> {
                    // Payloads containing a req_id key go to ReadCommand; all other READ payloads
                    // go to ReadContextCommand, which also receives the config.
                    item = if (ReqIdUtil.hasReqId(jsonString)) {
                        ReadCommand(jsonString)
                    } else {
                        ReadContextCommand(context, jsonString)
                    }
                }
                SYSTEM_EVENT.command -> item = SystemEventCommand(context, jsonString)
                DELIVERY.command -> item = DeliveryCommand(jsonString)
                SESSION_EXPIRED.command -> item = SessionExpiredError(jsonString)
                USER_MESSAGE.command -> item = UserMessageCommand(jsonString)
                FILE_MESSAGE.command -> item = FileMessageCommand(jsonString)
                BROADCAST_MESSAGE.command -> item = BroadcastMessageCommand(jsonString)
                ADMIN_MESSAGE.command -> item = AdminMessageCommand(jsonString)
                UPDATE_USER_MESSAGE.command -> item = UpdateUserMessageCommand(jsonString)
                UPDATE_FILE_MESSAGE.command -> item = UpdateFileMessageCommand(jsonString)
                UPDATE_ADMIN_MESSAGE.command -> item = UpdateAdminMessageCommand(jsonString)
                REACTION.command -> item = ReactionCommand(jsonString)
                DELETE_MESSAGE.command -> item = DeleteMessageCommand(jsonString)
                THREADS.command -> item = PayloadSource(context, jsonString)
                ERROR.command -> item = ErrorCommand(jsonString)
                USER_EVENT.command -> item = UserEventCommand(context, jsonString)
                ENTER_CHANNEL.command -> item = EnterChannelCommand(jsonString)
                EXIT_CHANNEL.command -> item = ExitChannelReply(jsonString)
                MEMBER_COUNT.command -> item = MemberCountCommand(jsonString)
                UPDATE_POLL.command -> item = UpdatePollCommand(jsonString)
                VOTE_POLL.command -> item = VotePollCommand(jsonString)
                else -> {
                    Logger.debug("Discard a command: $command")
                    // The debug log carries only the code, while the dev log carries the whole
                    // payload.
                    Logger.dev("Discard a command: $payload")
                }
            }
        } catch (e: Exception) {
            // Any exception from building the command is logged and swallowed, leaving item null.
            Logger.debug(e)
        }

        item?.run {
            // Broadcasting happens outside the try block and before the return, so listeners see
            // the event before the caller receives the command.
            this.getEvent()?.let { eventDispatcher.broadcast(it) }
        }

        return item
    }
}
