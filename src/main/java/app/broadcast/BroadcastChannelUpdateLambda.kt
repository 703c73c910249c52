/*
 * Holds a channel and a PayloadSource; when invoked it reads the source's threadInfo at that
 * moment and passes both to onThreadInfoUpdated.
 */
package app.broadcast

import channel.BaseChannel
import app.command.PayloadSource
import app.listener.BaseChannelHandler

internal class BroadcastChannelUpdateLambda(
    private val channel: BaseChannel,
    private val source: PayloadSource
) : (BaseChannelHandler) -> Unit {
    override fun invoke(handler: BaseChannelHandler) {
        handler.onThreadInfoUpdated(channel, source.threadInfo)
    }
}
