/*
 * Holds a channel and a reaction command for later delivery to a channel handler as a reaction
 * update.
 */
package app.broadcast

import app.command.ReactionCommand
import app.listener.BaseChannelHandler
import channel.BaseChannel

/**
 * Broadcast a reaction update to the handler
 */
internal class SendPayloadBroadcast(
    private val channel: BaseChannel,
    private val reaction: ReactionCommand,
) {

    fun broadcastTo(broadcast: BaseChannelHandler) {
        // Only the command's reaction value reaches the handler.
        broadcast.onReactionUpdated(channel, reaction.reaction)
    }

}
