package app.listener

import channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a list of group channels.
 */
@JvmSuppressWildcards
interface ChannelListCallback {
    /**
     * @param channels A list of [GroupChannel] objects.
     * @param e    The [SendbirdException] object.
     */
    fun onChannelsReceived(channels: List<GroupChannel>?, e: SendbirdException?)
}
