package app.listener

import channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning a [GroupChannel].
 */
@JvmSuppressWildcards
fun interface GroupChannelCallback {
    /**
     * @param channel The [GroupChannel] object.
     * @param e       The [SendbirdException] object.
     */
    fun onGroupChannelReceived(channel: GroupChannel?, e: SendbirdException?)
}
