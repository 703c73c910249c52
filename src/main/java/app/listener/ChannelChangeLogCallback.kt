package app.listener

import channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning group channel change logs.
 */
@JvmSuppressWildcards
interface ChannelChangeLogCallback {
    /**
     * @param updatedChannels A list of channels that have been updated.
     * @param deletedChannelUrls A list of URLs of channels that have been deleted.
     * @param hasMore If true, there are more change logs that a user has not received yet. Otherwise, false.
     * @param token The token which can be used when fetching channels from the next page.
     * @param e The [SendbirdException] object.
     */
    fun onChannelsChanged(
        updatedChannels: List<GroupChannel>, deletedChannelUrls: List<String>,
        hasMore: Boolean, token: String, e: SendbirdException?
    )
}
