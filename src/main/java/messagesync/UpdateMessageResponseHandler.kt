/*
 * Handles the server's reply to a message update. On success it rebuilds the message from the
 * reply and refreshes the cached poll. It then refreshes the session user and the channel member
 * from the sender, persists the message, and replaces the channel's last message when this is a
 * newer version of it. Afterwards it broadcasts the change and reports the message to the
 * callback. Failures and malformed replies reach the callback as a null message with an exception.
 */
package messagesync

import app.broadcast.ChannelEventHandler
import app.command.BaseError
import app.command.BaseMessageUpdateCommand
import app.command.MessageUpdateResponse
import app.common.util.Response
import app.listener.MessageCallback
import app.net.ResultCallback
import channel.BaseChannel
import channel.GroupChannel
import channel.OpenChannel
import chat.logger.Logger
import chat.message.BaseMessage
import chat.message.UserMessage
import exception.MalformedDataException
import com.sendbird.android.exception.SendbirdException

internal class UpdateMessageResponseHandler(private val updateCommand: BaseMessageUpdateCommand, private val _channelEventHandler: ChannelEventHandler, private val channel: BaseChannel, private val callback: MessageCallback?) : ResultCallback<BaseError> {
    override fun onResult(result: Response<BaseError>) {
        when (result) {
            is Response.Success<*> -> {
                // A success whose value is not a MessageUpdateResponse is reported as a
                // MalformedDataException in the else branch.
                if (result.value is MessageUpdateResponse) {
                    try {
                        val command = result.value
                        Logger.error("handleUpdateMessageResponse(command: $command, channel: ${channel.url})")
                        val context = _channelEventHandler.context
                        val message = BaseMessage.createMessageFromCommand(context, command)
                        // Only a UserMessage is accepted. The thrown exception is caught by the
                        // catch below and handed to the callback, so none of the later steps run.
                        if (message !is UserMessage) {
                            val e: SendbirdException = MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [" + command.payload + "]")
                            Logger.warn(e.message)
                            throw e
                        }

                        // Poll state is synced only when the local cache is on and the channel is
                        // persistent. The poll manager's result replaces the message's poll only
                        // when it is non-null.
                        if (context.isLocalCacheEnabled && channel.isPersistentGroup() && message is UserMessage) {
                            val updatedPoll = message.poll?.let { _channelEventHandler.pollManager.updatePoll(it) }
                            if (updatedPoll != null) {
                                message.poll = updatedPoll
                            }
                        }

                        val currentUser = context.session
                        // The session user is refreshed from the sender only when the message
                        // belongs to that user.
                        if (BaseMessage.belongsTo(message, currentUser)) {
                            val sender = message.resolveSender()
                            if (sender != null && currentUser != null) {
                                currentUser.update(sender)
                            }
                        }

                        if (channel is GroupChannel) {
                            val sender = message.resolveSender()
                            // The member is looked up by the sender's userId, and it is updated
                            // only when both the sender and the member are found.
                            val member = sender?.let { channel.getMember(it.userId) }
                            if (sender != null && member != null) {
                                member.update(sender)
                            }
                            if (channel.isPersistentGroup()) {
                                _channelEventHandler.channelCacheManager.upsertMessages(listOf(message))
                            }
                            // The last message is replaced only by a newer version of the same message.
                            val lastMessage = channel.lastMessage
                            // Example: a last message with id 5 at updatedAt 100 and an incoming
                            // id 5 at 120 gives a replaced last message and a re-saved channel. An
                            // incoming updatedAt of 100, or a different id, leaves it unchanged.
                            val lastMessageUpdated = if (lastMessage == null || lastMessage.messageId != message.messageId || lastMessage.updatedAt >= message.updatedAt) {
                                false
                            } else {
                                channel.updateLastMessage(message)
                                _channelEventHandler.channelCacheManager.upsertChannel(channel)
                                true
                            }
                            // onMessageUpdated is broadcast for every group channel update, but
                            // onChannelChanged only when the last message was replaced.
                            _channelEventHandler.broadcaster.broadcast { onMessageUpdated(channel, message) }
                            if (lastMessageUpdated) {
                                _channelEventHandler.broadcast { onChannelChanged(channel) }
                            }
                        } else if (channel is OpenChannel) {
                            _channelEventHandler.broadcaster.broadcast { onMessageUpdated(channel, message) }
                        }

                        callback?.onMessageResult(message, null)
                    } catch (e: SendbirdException) {
                        callback?.onMessageResult(null, e)
                    }
                } else {
                    val e: SendbirdException = MalformedDataException("Failed to parse response in updateMessage(). updateCommand=" + updateCommand.serializeJson() + ", received=" + result.value)
                    Logger.warn(e.message)
                    callback?.onMessageResult(null, e)
                }
            }
            is Response.Failure -> callback?.onMessageResult(null, result.exception)
        }
    }
}
