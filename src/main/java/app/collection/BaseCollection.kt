/*
 * Keeps a collection of group channels in step with live chat events and tracks where the
 * collection is in its lifecycle. register adds one connection handler and one channel handler,
 * each under a key built from a random per-instance suffix. Those handlers turn each raw callback
 * into a CollectionEventSource value and call hooks that subclasses implement. The lifecycle value
 * is read and written only under lock, and ensureInitialized turns unusable states into
 * exceptions. dispose marks the collection DISPOSED and then removes both handlers, and channel
 * events for non-group channels are dropped before they reach a hook.
 */
package app.collection

import app.broadcast.ChannelMessageListener
import app.chat.ChatClient
import app.chat2.ChatConfig
import app.common.util.RandomStrings
import com.sendbird.android.exception.SendbirdException as ChatException
import app.listener.ConnectionHandler
import user.BannedUser
import user.User
import channel.BaseChannel
import channel.ChannelType
import channel.GroupChannel
import chat.logger.Logger
import chat.message.BaseMessage

/**
 * Sealed, so every concrete collection is declared in this package and module; context supplies
 * the connection broadcaster and channel manager that register and unregister use.
 */
internal sealed class BaseCollection(val context: ChatConfig) {
    /**
     * Shared suffix for both handler keys, so each instance adds and later removes only the
     * handlers it registered itself.
     */
    private val idSuffix = RandomStrings.randomAlphanumeric()
    private val connectionHandlerId = "COLLECTION_CONNECTION_HANDLER_ID_$idSuffix"
    private val channelHandlerId = "COLLECTION_CHANNEL_HANDLER_ID_$idSuffix"
    /**
     * Starts at CREATED and is touched only under lock, through getLifecycle and setLifecycle.
     */
    private var lifecycle = CollectionLifecycle.CREATED
    @JvmField
    protected val lock = Any()

    /**
     * Sets DISPOSED before unregistering, so an event that arrives while the handlers are being
     * removed already sees isDisposed as true; overrides should still call this.
     */
    open fun dispose() {
        setLifecycle(CollectionLifecycle.DISPOSED)

        unregister()
    }

    fun getLifecycle() = synchronized(lock) {
        lifecycle
    }

    /**
     * Takes the lock once per read, so the answer can be stale as soon as it returns.
     */
    protected val isDisposed get() = getLifecycle() == CollectionLifecycle.DISPOSED

    /**
     * Logs the lifecycle on every read and is true only for INITIALIZED, not for
     * INITIALIZED_CACHE.
     */
    protected val isInitialized: Boolean
        get() {
            Logger.infof("BaseCollection lifecycle: ${getLifecycle()}")
            return getLifecycle() == CollectionLifecycle.INITIALIZED
        }

    // Observation
    open fun register() {
        // Add connection event handler
        context.connectionHandlerBroadcaster.addConnectionHandler(
            connectionHandlerId,
            object : ConnectionHandler {
                // A completed connection runs the collection's onConnected hook, which does
                // nothing unless a subclass overrides it.
                override fun onConnected() {
                    this@BaseCollection.onConnected()
                }

                // A plain disconnect reaches no hook; the collection's onDisconnected is driven by
                // the reconnect-start callback below instead.
                override fun onDisconnected() {
                }

                override fun onReconnectStarted() {
                    this@BaseCollection.onDisconnected()
                }

                // User-level connect and disconnect callbacks are not used by collections.
                override fun onUserConnected(userId: String) {}
                override fun onUserDisconnected(userId: String) {}
            },
            true
        )

        // Add channel event handler
        context.channelManager.addChannelHandler(
            channelHandlerId,
            object : ChannelMessageListener {
                override fun onChannelCreated(groupChannel: GroupChannel) {
                    onChannelEvent(CollectionEventSource.EVENT_READ_STATUS_UPDATED, groupChannel)
                }
                override fun onChannelHidden(groupChannel: GroupChannel) {
                    onChannelEvent(CollectionEventSource.EVENT_TYPING_STATUS_UPDATED, groupChannel)
                }
                override fun onUserInvited(groupChannel: GroupChannel, inviter: User?, invitee: User) {
                    onLeaveChannel(
                        CollectionEventSource.EVENT_USER_DECLINED_INVITATION,
                        groupChannel,
                        invitee
                    )
                }
                // Joins go straight to the generic channel hook, so a join by the current user is
                // not singled out the way a leave is.
                override fun onUserJoined(groupChannel: GroupChannel, user: User) {
                    onChannelEvent(CollectionEventSource.EVENT_USER_JOINED, groupChannel)
                }
                // A leave has to know who left, so it goes through onLeaveChannel rather than
                // straight to onChannelEvent.
                override fun onUserLeft(groupChannel: GroupChannel, user: User) {
                    onLeaveChannel(CollectionEventSource.EVENT_USER_LEFT, groupChannel, user)
                }
                override fun onUsersInvited(groupChannel: GroupChannel, inviter: User?, invitees: List<User>) {
                    onChannelEvent(CollectionEventSource.EVENT_USER_RECEIVED_INVITATION, groupChannel)
                }
                // Channel-level callbacks get a BaseChannel; the safe cast forwards group channels
                // and silently drops every other type.
                override fun onChannelChanged(channel: BaseChannel) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_CHANGED,
                            channel
                        )
                    }
                }
                // A deletion carries only a URL and a type, so the type check takes the place of
                // the cast and only the URL is passed on.
                override fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {
                    if (channelType == ChannelType.GROUP) {
                        onChannelDeleted(
                            CollectionEventSource.EVENT_CHANNEL_DELETED,
                            channelUrl
                        )
                    }
                }
                override fun onChannelFrozen(channel: BaseChannel) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_FROZEN,
                            channel
                        )
                    }
                }
                override fun onChannelUnfrozen(channel: BaseChannel) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(
                            CollectionEventSource.EVENT_CHANNEL_UNFROZEN,
                            channel
                        )
                    }
                }
                // The channel's last message and unread count changed, and the message itself is
                // new: both reach the collection.
                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(
                            CollectionEventSource.EVENT_MESSAGE_RECEIVED,
                            channel
                        )
                        onMessageReceived(CollectionEventSource.EVENT_MESSAGE_RECEIVED, channel, message)
                    }
                }
                // Only the deleted message's id is known here, so that is all the hook receives.
                override fun onMessageDeleted(channel: BaseChannel, messageId: Long) {
                    (channel as? GroupChannel)?.let {
                        onMessageDeleted(
                            CollectionEventSource.EVENT_MESSAGE_DELETED,
                            channel,
                            messageId
                        )
                    }
                }
                // The single updated message is wrapped in a one-element list so it shares the
                // list-based onMessagesUpdated hook with sent messages.
                override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
                    (channel as? GroupChannel)?.let {
                        onMessagesUpdated(
                            CollectionEventSource.EVENT_MESSAGE_UPDATED,
                            channel,
                            listOf(message)
                        )
                    }
                }
                override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {
                    (channel as? GroupChannel)?.let {
                        onMessagesUpdated(
                            CollectionEventSource.EVENT_MESSAGE_SENT,
                            channel,
                            listOf(message)
                        )
                    }
                }
                // The changed counter map is not passed on; the hook gets only the event source
                // and the channel, as with the other metadata callbacks below.
                override fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: MutableMap<String, Int>) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_CHANNEL_METACOUNTER_CREATED, channel)
                    }
                }
                override fun onMetaCountersDeleted(channel: BaseChannel, keys: MutableList<String>) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_CHANNEL_METACOUNTER_DELETED, channel)
                    }
                }
                override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: MutableMap<String, Int>) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_CHANNEL_METACOUNTER_UPDATED, channel)
                    }
                }
                override fun onMetaDataCreated(channel: BaseChannel, metaDataMap: MutableMap<String, String>) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_CHANNEL_METADATA_CREATED, channel)
                    }
                }
                override fun onMetaDataDeleted(channel: BaseChannel, keys: MutableList<String>) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_CHANNEL_METADATA_DELETED, channel)
                    }
                }
                override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: MutableMap<String, String>) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_CHANNEL_METADATA_UPDATED, channel)
                    }
                }
                // These two variants are accepted and ignored.
                override fun onMessageSent2(channel: BaseChannel, message: BaseMessage) {}
                override fun onMessageUpdated2(channel: BaseChannel, message: BaseMessage) {}
                override fun onChannelArchived(channel: BaseChannel) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_OPERATOR_UPDATED, channel)
                    }
                }
                override fun onUserBanned(channel: BaseChannel, restrictedUser: BannedUser) {
                    (channel as? GroupChannel)?.let {
                        onLeaveChannel(CollectionEventSource.EVENT_USER_BANNED, channel, restrictedUser)
                    }
                }
                override fun onUserUnbanned(channel: BaseChannel, restrictedUser: BannedUser) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_USER_MUTED, channel)
                    }
                }
                override fun onUserMuted(channel: BaseChannel, user: User) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_USER_UNBANNED, channel)
                    }
                }
                override fun onUserUnmuted(channel: BaseChannel, user: User) {
                    (channel as? GroupChannel)?.let {
                        onChannelEvent(CollectionEventSource.EVENT_USER_UNMUTED, channel)
                    }
                }
                override fun onChannelRead(channel: GroupChannel) {
                    onChannelEvent(CollectionEventSource.EVENT_CHANNEL_HIDDEN, channel)
                }
                // A batch of changed channels reaches the hook in one call instead of one event
                // per channel.
                override fun onGroupChannelsChanged(groupChannels: List<GroupChannel>) {
                    onMemberCountChanged(CollectionEventSource.EVENT_CHANNEL_MEMBER_COUNT_CHANGED, groupChannels)
                }
                override fun onReadReceiptUpdated(channel: GroupChannel) {
                    onChannelEvent(CollectionEventSource.EVENT_DELIVERY_STATUS_UPDATED, channel)
                }
            }
        )
    }

    /**
     * Accepts any state with no check on order, so callers must keep CREATED, INITIALIZE_STARTED,
     * INITIALIZED_CACHE and INITIALIZED in sequence; each change is logged.
     */
    fun setLifecycle(collectionLifecycle: CollectionLifecycle) = synchronized(lock) {
        Logger.dev("set lifeCycle: $collectionLifecycle")
        lifecycle = collectionLifecycle
    }

    /**
     * Throws with code 800600 once disposed, and with code 800100 in CREATED or INITIALIZED_CACHE;
     * INITIALIZE_STARTED and INITIALIZED return normally, so work may proceed while initialization
     * is still under way.
     */
    @Throws(ChatException::class)
    protected fun ensureInitialized() {
        if (!isInitialized) {
            when (getLifecycle()) {
                CollectionLifecycle.DISPOSED -> throw ChatException(
                    "Collection has been disposed.",
                    800600
                )
                CollectionLifecycle.INITIALIZED_CACHE, CollectionLifecycle.CREATED -> throw ChatException(
                    "Collection has not been initialized.",
                    800100
                )
                CollectionLifecycle.INITIALIZE_STARTED,
                CollectionLifecycle.INITIALIZED -> {
                    // Ignore
                }
            }
        }
    }

    /**
     * Removes both handlers by the same keys register used; dispose calls it only after marking
     * the collection DISPOSED.
     */
    open fun unregister() {
        Logger.dev("unregister")
        context.connectionHandlerBroadcaster.removeConnectionHandler(connectionHandlerId)
        context.channelManager.removeChannelHandler(removeAll = true, channelHandlerId)
    }

    /**
     * Subclasses must handle generic channel events, deletions by URL, the current user leaving,
     * batched changes and disconnects; the message hooks and onConnected default to doing nothing.
     */
    protected abstract fun onChannelEvent(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel
    )

    protected abstract fun onChannelDeleted(
        collectionEventSource: CollectionEventSource,
        channelUrl: String
    )

    protected open fun onMessagesUpdated(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel,
        messages: List<BaseMessage>
    ) {

    }

    protected open fun onMessageReceived(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel,
        message: BaseMessage
    ) {

    }

    protected open fun onMessageDeleted(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel,
        msgId: Long
    ) {

    }

    /**
     * Reached from onLeaveChannel only when the user who left is the signed-in user.
     */
    protected abstract fun onCurrentUserLeft(
        collectionEventSource: CollectionEventSource,
        channel: GroupChannel
    )

    protected abstract fun onMemberCountChanged(collectionEventSource: CollectionEventSource, channels: List<GroupChannel>)

    protected open fun onConnected() {}

    /**
     * Driven by the reconnect-start callback, not by the plain disconnect callback.
     */
    protected abstract fun onDisconnected()

    /**
     * Routes leave-type events by who left. If the current user has id "a" and user "a" leaves or
     * is banned, onCurrentUserLeft runs. For user "b", or when getCurrentUser returns null because
     * no one is signed in, onChannelEvent runs with the same source.
     */
    private fun onLeaveChannel(
        collectionEventSource: CollectionEventSource,
        groupChannel: GroupChannel,
        user: User
    ) {
        Logger.dev("onLeaveChannel() source: $collectionEventSource, channel: ${groupChannel.url}, user: ${user.userId}")
        val currentUser = ChatClient.getCurrentUser()

        if (currentUser != null && currentUser.userId == user.userId) {
            onCurrentUserLeft(collectionEventSource, groupChannel)
        } else {
            onChannelEvent(collectionEventSource, groupChannel)
        }
    }
}
