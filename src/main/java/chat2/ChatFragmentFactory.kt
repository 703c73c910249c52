/*
 * Makes the UI kit build a ChannelHeaderFragment for a channel, putting the channel URL under
 * KEY_CHANNEL_URL in the given bundle.
 */
package chat2

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.channel.settings.ChannelHeaderFragment
import com.sendbird.uikit.fragments.UIKitFragmentFactory

class ChatFragmentFactory : UIKitFragmentFactory() {

    override fun b(channelUrl: String, args: Bundle): Fragment = ChannelHeaderFragment().apply {
        args.putString("KEY_CHANNEL_URL", channelUrl)
        arguments = args
    }
}
