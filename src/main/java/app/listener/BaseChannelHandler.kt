package app.listener

import channel.BaseChannel
import channel.ChannelType
import chat.message.BaseMessage
import chat.message.ReactionEvent
import chat.message.ThreadInfoUpdateEvent
import poll.BroadcastEvent
import poll.FeedbackEvent
import user.BannedUser
import user.User

/**
 * Base class for `BaseChannel` event handlers.
 */
@JvmSuppressWildcards
sealed class BaseChannelHandler {

    /**
     * A callback for updating the information of opened channels after channel information changes.
     */
    open fun onChannelChanged(channel: BaseChannel) {}

    /**
     * A callback for updating the information of opened channels after a channel is deleted.
     */
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}

    /**
     * A callback for updating the information of opened channels after a channel is frozen.
     */
    open fun onChannelFrozen(channel: BaseChannel) {}

    /**
     * A callback for updating the information of opened channels after a channel is unfrozen.
     */
    open fun onChannelUnfrozen(channel: BaseChannel) {}

    /**
     * Returns the received messages.
     *
     * @param channel The channel to which a message is received.
     *
     * @param message The received [BaseMessage] object.
     */
    open fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {}

    /**
     * Returns the deleted messages.
     *
     * @param channel The channel to which a message is deleted.
     *
     * @param msgId The unique ID of the deleted message.
     */
    open fun onMessageDeleted(channel: BaseChannel, msgId: Long) {}

    /**
     * Returns the updated messages.
     *
     * @param channel The channel to which the message belongs.
     *
     * @param message A [BaseMessage] object to be updated
     */
    abstract fun onMessageUpdated(channel: BaseChannel, message: BaseMessage)

    /**
     * Returns the sent messages.
     *
     * @param channel The channel to which a message is sent.
     *
     * @param message A [BaseMessage] object to be sent
     */
    open fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}

    /**
     * Called when meta counters are created in the corresponding [BaseChannel],
     *
     * @param channel The channel on which a request to create meta counters have been made.
     *
     * @param metaCounterMap A [Map] of meta counters that have been created.
     */
    open fun onMetaCountersCreated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    /**
     * Called when meta counters are deleted, in the corresponding [BaseChannel].
     *
     * @param channel The channel on which a delete request for one or more meta counters have been made.
     *
     * @param keys The keys of the meta counters to delete.
     */
    open fun onMetaCountersDeleted(channel: BaseChannel, keys: List<String?>) {}

    /**
     * Called when meta counters are updated, in the corresponding [BaseChannel].
     *
     * @param channel The channel on which an update request for one or more meta counters have been made.
     *
     * @param metaCounterMap A [Map] of meta-counters that have been updated.
     */
    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    /**
     * Called when meta data is created, in the corresponding [BaseChannel].
     *
     * @param channel The channel on which a request to create meta data have been made.
     *
     * @param metaDataMap A [Map] of meta data that have been created.
     */
    open fun onMetaDataCreated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    /**
     * Called when meta data is deleted, in the corresponding [BaseChannel].
     *
     * @param channel The channel on which a delete request for one or more meta data have been made.
     *
     * @param keys The keys of the meta data to delete.
     */
    open fun onMetaDataDeleted(channel: BaseChannel, keys: List<String?>) {}

    /**
     * Called when meta data is updated, in the corresponding [BaseChannel].
     *
     * @param channel The channel on which an update request has been made.
     *
     * @param metaDataMap A [Map] of meta data that have been updated.
     */
    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    /**
     * A callback for updating the information of opened channels after a channel is archived.
     */
    open fun onChannelArchived(channel: BaseChannel) {}

    /**
     * Returns the received broadcast event.
     *
     * @param event A [BroadcastEvent] object to be received.
     */
    open fun onBroadcastEventReceived(event: BroadcastEvent) {}

    /**
     * Returns the received feedback event.
     * @param event A [FeedbackEvent] object to be received.
     */
    open fun onFeedbackEventReceived(event: FeedbackEvent) {}

    /**
     * A callback for when channel reaction is changed.
     *
     * @param channel The channel to which the reaction event corresponds.
     * @param reactionEvent A [ReactionEvent] object to be delivered.
     */
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) {}

    /**
     * A callback for when thread information is updated.
     *
     * @param channel The channel corresponding to the thread.
     * @param threadInfoUpdateEvent A [ThreadInfoUpdateEvent] object to be updated.
     */
    open fun onThreadInfoUpdated(
        channel: BaseChannel,
        threadInfoUpdateEvent: ThreadInfoUpdateEvent
    ) {
    }

    /**
     * A callback for when the current user has been banned from a channel.
     *
     * @param channel The channel from which the user has been banned.
     * @param restrictedUser A [BannedUser] object containing information on the restriction of the receiver.
     */
    open fun onUserBanned(channel: BaseChannel, restrictedUser: BannedUser) {}

    /**
     * A callback for when the current user has been unbanned from a channel.
     *
     * @param channel The channel from which the user has been unbanned.
     * @param restrictedUser A [BannedUser] object containing information on the restriction of the receiver.
     */
    open fun onUserUnbanned(channel: BaseChannel, restrictedUser: BannedUser) {}

    /**
     * A callback for when the current user has been muted from a channel.
     *
     * @param channel The channel from which the user has been muted.
     * @param user A [User] object containing information on the mutee.
     */
    open fun onUserMuted(channel: BaseChannel, user: User) {}

    /**
     * A callback for when the current user has been unmuted from a channel.
     *
     * @param channel The channel from which the user has been unmuted.
     * @param user A [User] object containing information on the mutee.
     */
    open fun onUserUnmuted(channel: BaseChannel, user: User) {}

}
