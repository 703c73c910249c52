// Stand-in for the chat UI kit's fragment factory (com.sendbird.uikit.fragments.UIKitFragmentFactory), which no
// registry serves: the member chat2.ChatFragmentFactory overrides, under its name. The kit's channel screen asks
// it for the fragment that shows a channel.
package com.sendbird.uikit.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

open class UIKitFragmentFactory {
    /** The fragment that shows the channel channelUrl. */
    open fun b(channelUrl: String, args: Bundle): Fragment = Fragment().apply {
        args.putString("KEY_CHANNEL_URL", channelUrl)
        arguments = args
    }
}
