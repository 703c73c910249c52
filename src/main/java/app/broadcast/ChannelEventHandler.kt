package app.broadcast

import app.chat2.ChatConfig
import app.channel.query.UpdateParams
import app.command.BaseError
import app.command.ReactionCommand
import app.command.SystemEventCommand
import app.command.UpdatePollCommand
import app.command.VotePollCommand
import app.common.util.Response
import app.db2.ChannelManager
import app.event.EventListener
import app.listener.BaseChannelHandler
import app.poll.PollDataSourceImpl
import app.poll.CollectionState
import channel.BaseChannel
import channel.ChannelType
import channel.GroupChannel
import channel.OpenChannel
import channel.request.ChannelMembersRequest
import chat.Command
import chat.CommandType
import chat.logger.Logger
import chat.message.BaseMessage
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.shadow.com.google.gson.JsonObject
import command.ReceivedMessageCommand
import openchannel.OpenChannelUpdateRequest
import openchannel.OpenChannelUrlRequest
import poll.BroadcastEvent
import poll.FeedbackEvent
import session2.RequestSender
import support.Broadcaster
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The engine's channel manager: it builds channels from the server's JSON into the channel cache, fetches a
 * channel that is not cached, and turns the socket's channel commands (new and sent messages, reactions, channel
 * events, poll updates and votes) into cache updates and calls to the channel handlers registered by id (the collections and the screens).
 */
internal class ChannelEventHandler(
    val context: ChatConfig,
    val requestQueue: RequestSender,
    val channelCacheManager: ChannelManager,
    val pollManager: CollectionState,
    private val pollCache: PollDataSourceImpl,
) : EventListener {

    /** Held while a channel is built from JSON and put into the cache, so no one sees one without the other. */
    val lock = ReentrantLock()

    /** The channel handlers, by the id they were added under. */
    val broadcaster = Broadcaster<BaseChannelHandler>(true)

    fun broadcast(block: BaseChannelHandler.() -> Unit) = broadcaster.broadcast(block)

    fun addChannelHandler(id: String, handler: BaseChannelHandler) = broadcaster.putListener(id, handler, false)

    /** Takes the handler added under [id] off the list and returns it; [isInternal] is kept for the callers' form. */
    fun getChannelHandler(isInternal: Boolean, id: String): BaseChannelHandler? = broadcaster.get2(id)

    fun removeChannelHandler(id: String): BaseChannelHandler? = broadcaster.get2(id)

    /** A channel of [type] read from [obj]; [fromCache] tells that the JSON came from the local cache. */
    fun createChannelSafely(type: ChannelType, obj: JsonObject, fromCache: Boolean): BaseChannel {
        Logger.dev("createChannelSafely(type=$type, fromCache=$fromCache)")
        return when (type) {
            ChannelType.GROUP -> GroupChannel(context, obj)
            ChannelType.OPEN -> OpenChannel(context, obj)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : BaseChannel> createChannelFromJson(type: ChannelType, obj: JsonObject, fromCache: Boolean): T =
        createChannelSafely(type, obj, fromCache) as T

    /**
     * The channel [channelUrl]: the cached one when [fromCache] allows and it is not dirty, else fetched from the
     * server and put into the cache. Blocks the calling thread; throws the request's error.
     */
    @Throws(SendbirdException::class)
    fun getChannelBlocking(type: ChannelType, fromCache: Boolean, channelUrl: String, isInternal: Boolean): BaseChannel {
        val cached = channelCacheManager.getChannelByUrl(channelUrl)
        if (fromCache && cached != null && !cached.isDirty) return cached
        val request = when (type) {
            ChannelType.OPEN -> OpenChannelUrlRequest(channelUrl, isInternal)
            ChannelType.GROUP -> ChannelMembersRequest(channelUrl, isInternal)
        }
        return when (val response = requestQueue.sendRequest(request).get()) {
            is Response.Success -> lock.withLock {
                channelCacheManager.upsertChannel(createChannelSafely(type, response.value, false), true)
            }
            is Response.Failure -> cached?.takeIf { fromCache } ?: throw response.exception
        }
    }

    /**
     * Sends [params] as the update of the open channel [channelUrl]; the channel the server returns replaces the
     * cached one and goes to [callback] (or the request's error).
     */
    fun createOpenChannel(channelUrl: String, params: UpdateParams, callback: (OpenChannel?, SendbirdException?) -> Unit) {
        val request = OpenChannelUpdateRequest(channelUrl, params.name, params.coverUrl, params.data, params.customType, params.operatorUserIds)
        requestQueue.sendRequestAsync(request) { response ->
            when (response) {
                is Response.Success<*> -> {
                    val channel = lock.withLock {
                        channelCacheManager.upsertChannel(createChannelSafely(ChannelType.OPEN, response.value as JsonObject, false), true)
                    } as? OpenChannel
                    callback(channel, null)
                }
                is Response.Failure -> callback(null, response.exception)
            }
        }
    }

    /**
     * The message the server returned for one the current user sent in [channel]: the channel's last message
     * moves to it and the handlers hear onMessageSent.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(SendbirdException::class)
    fun <T : BaseMessage> handleNewMessageSent(command: ReceivedMessageCommand, channel: BaseChannel): T {
        val message = BaseMessage.createMessageFromCommand(context, command)
            ?: throw SendbirdException("Failed to parse the sent message: ${command.commandType}", 800130)
        if (channel is GroupChannel && channel.updateLastMessage(message)) {
            channelCacheManager.upsertChannel(channel, true)
        }
        broadcast { onMessageSent(channel, message) }
        return message as T
    }

    override fun onEvent2(command: Command, completionHandler: () -> Unit) {
        try {
            when (command) {
                is ReceivedMessageCommand -> handleMessageReceived(command)
                is ReactionCommand -> {
                    channelCacheManager.updateReaction(command.reaction)
                    val channel = getChannelBlocking(ChannelType.GROUP, true, command.payloadJson.get("channel_url").asString, true)
                    broadcast { SendPayloadBroadcast(channel, command).broadcastTo(this) }
                }
                // A channel event (its name, data or members changed): the channel is read anew and the handlers hear it.
                is SystemEventCommand -> if (command.channelUrl.isNotEmpty()) {
                    val channel = getChannelBlocking(ChannelType.GROUP, false, command.channelUrl, true)
                    broadcast { onChannelChanged(channel) }
                }
                is UpdatePollCommand -> command.poll?.let { poll ->
                    val event = BroadcastEvent.fromJson(command.payload, poll)
                    pollCache.handleEvent(event)
                    broadcast { onBroadcastEventReceived(event) }
                }
                is VotePollCommand -> {
                    val event = FeedbackEvent.fromJson(command.payload)
                    pollCache.handleGroupEvent(event)
                    broadcast { onFeedbackEventReceived(event) }
                }
            }
        } catch (e: Exception) {
            Logger.warn(e)
        } finally {
            completionHandler()
        }
    }

    /** A new message in a channel: the channel (fetched when not cached) takes it as its last message, then the handlers hear it. */
    private fun handleMessageReceived(command: ReceivedMessageCommand) {
        if (command.commandType !in NEW_MESSAGE_TYPES || command.channelUrl.isEmpty()) return
        val message = BaseMessage.createMessageFromCommand(context, command) ?: return
        val channel = getChannelBlocking(message.channelType, true, command.channelUrl, true)
        if (channel is GroupChannel) {
            val isMine = BaseMessage.belongsTo(message, context.session)
            if (channel.updateLastMessage(message) && !isMine) {
                channel.setUnreadMessageCount(channel.unreadMessageCount + 1)
            }
            channelCacheManager.upsertChannel(channel, true)
        }
        broadcast { onMessageReceived(channel, message) }
    }

    private companion object {
        val NEW_MESSAGE_TYPES = setOf(
            CommandType.USER_MESSAGE,
            CommandType.FILE_MESSAGE,
            CommandType.ADMIN_MESSAGE,
            CommandType.BROADCAST_MESSAGE,
        )
    }
}
