/*
 * Opens a channel screen when a message in the search results is tapped, using the custom channel
 * activity.
 */
package app.channel.settings

import android.content.Intent
import android.view.View
import chat.message.BaseMessage
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.sendbird.uikit.fragments.BaseMessageListFragment

/** The search screen sets the arguments, which the system restores with the fragment. */
class ChannelSearchResultFragment : BaseMessageListFragment() {
    /**
     * The message's channelUrl selects the channel, its createdAt is passed as KEY_STARTING_POINT,
     * and KEY_FROM_SEARCH_RESULT is set to false.
     */
    override fun onItemClick(view: View, position: Int, message: BaseMessage) {
        startActivity(
            Intent(requireContext(), CustomChannelActivity::class.java)
                .putExtra("KEY_CHANNEL_URL", message.channelUrl)
                .putExtra("KEY_STARTING_POINT", message.createdAt)
                .putExtra("KEY_FROM_SEARCH_RESULT", false)
        )
    }

    companion object {}
}
