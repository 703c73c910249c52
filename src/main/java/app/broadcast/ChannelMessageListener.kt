/*
 * Makes the message-sent and message-updated callbacks inherited from GroupChannelHandler
 * abstract, so every subclass must handle both.
 */
package app.broadcast

import app.listener.GroupChannelHandler
import channel.BaseChannel
import chat.message.BaseMessage

abstract class ChannelMessageListener : GroupChannelHandler() {

    abstract override fun onMessageSent(channel: BaseChannel, message: BaseMessage)

    abstract override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage)

}
