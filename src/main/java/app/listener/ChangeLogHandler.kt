package app.listener

import channel.GroupChannel
import com.sendbird.android.exception.SendbirdException

/**
 * Defines a handler returning change logs in group channels.
 */
@JvmSuppressWildcards
interface ChangeLogHandler {
    /**
     * Defines an event for a success case.
     *
     * @param updatedChannels A list of channels that have been updated.
     * @param deletedChannelUrls A list of URLs of channels that have been deleted.
     * @param token The token used as a starting point for the next change log request.
     * @param hasMore If true, there are more change logs that a user has not received yet. Otherwise, false.
     */
    fun onChangeLogReceived(
        updatedChannels: List<GroupChannel>, deletedChannelUrls: List<String>,
        token: String?, hasMore: Boolean
    )

    /**
     * Defines an event for a failure case.
     *
     * @param e The [SendbirdException] object.
     */
    fun onError(e: SendbirdException) {}
}
