package app.listener

import channel.GroupChannel
import user.User

/**
 * An abstract handler for `GroupChannel` events.
 */
@JvmSuppressWildcards
abstract class GroupChannelHandler : BaseChannelHandler() {

    /**
     * A callback for when a group channel is created by the current user.
     */
    open fun onChannelCreated(channel: GroupChannel) {}

    /**
     * A callback for when a group channel is hidden by the current user.
     */
    open fun onChannelHidden(channel: GroupChannel) {}

    /**
     * A callback for when a user is invited to a group channel.
     */
    open fun onUserInvited(channel: GroupChannel, inviter: User?, invitee: User) {}

    /**
     * A callback for when a user joined in a group channel.
     */
    open fun onUserJoined(channel: GroupChannel, user: User) {}

    /**
     * A callback for when a user left from a group channel.
     */
    open fun onUserLeft(channel: GroupChannel, user: User) {}

    /**
     * A callback for when users are invited to a group channel.
     *
     * @param channel The GroupChannel into which the users have been invited.
     * @param inviter A User object who invites.
     * @param invitees A list of User objects who have been invited.
     */
    open fun onUsersInvited(channel: GroupChannel, inviter: User?, invitees: List<User>) {}

    /**
     * A callback for when all messages in a group channel are read.
     */
    open fun onChannelRead(channel: GroupChannel) {}

    /**
     * A callback to update the information of group channels.
     */
    open fun onGroupChannelsChanged(groupChannels: List<GroupChannel>) {}

    /**
     * Callback for when read receipt status are updated.
     */
    open fun onReadReceiptUpdated(channel: GroupChannel) {}
}
