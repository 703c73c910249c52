package app.listener

import channel.OpenChannel
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning an [OpenChannel].
 */
@JvmSuppressWildcards
interface OpenChannelCallback {
    /**
     * @param channel The [OpenChannel] object.
     * @param e       The [SendbirdException] object.
     */
    fun onOpenChannelReceived(channel: OpenChannel?, e: SendbirdException?)
}
