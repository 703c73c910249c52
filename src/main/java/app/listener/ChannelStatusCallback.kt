package app.listener

import com.sendbird.android.exception.SendbirdException
import status.ChannelStatus

/**
 * An interface for a callback returning a [ChannelStatus].
 */
@JvmSuppressWildcards
interface ChannelStatusCallback {
    /**
     * @param status The [ChannelStatus] object.
     * @param e The [SendbirdException] object.
     */
    fun onStatusReceived(status: ChannelStatus?, e: SendbirdException?)
}
