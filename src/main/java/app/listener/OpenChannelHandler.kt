package app.listener

import channel.OpenChannel
import user.User

/**
 * An abstract handler for `OpenChannel` events.
 */
@JvmSuppressWildcards
abstract class OpenChannelHandler : BaseChannelHandler() {

    /**
     * This callback is invoked whenever a list of OpenChannels should be updated.
     */
    open fun onOpenChannelListChanged(openChannels: List<OpenChannel>) {}

    /**
     * This callback is invoked when a user has entered an `OpenChannel`.
     */
    open fun onUserEntered(channel: OpenChannel, user: User) {}

    /**
     * This callback is invoked when a user has exited an `OpenChannel`.
     */
    open fun onUserExited(channel: OpenChannel, user: User) {}

}
