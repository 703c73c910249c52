/*
 * Adapts a two-argument result lambda to a GroupChannelCallback, forwarding channel and error
 * through ClientUtils.runOnMain.
 */
package channel

import app.common.util.ClientUtils
import app.listener.GroupChannelCallback
import com.sendbird.android.exception.SendbirdException

internal class ChannelDispatchLambda(
    private val callback: GroupChannelCallback
) : (GroupChannel?, SendbirdException?) -> Unit {
    override fun invoke(channel: GroupChannel?, error: SendbirdException?) {
        dispatchResult(channel, error)
    }

    /**
     * Both arguments pass through unchanged, so invoke and direct calls behave identically.
     */
    fun dispatchResult(channel: GroupChannel?, error: SendbirdException?) {
        ClientUtils.runOnMain(callback) { it.onGroupChannelReceived(channel, error) }
    }
}
