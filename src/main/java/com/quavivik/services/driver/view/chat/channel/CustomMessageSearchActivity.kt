package com.quavivik.services.driver.view.chat.channel

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.channel.settings.ChannelSearchResultFragment
import com.sendbird.uikit.activities.MessageSearchActivity

/**
 * Search in a channel's messages, opened from the channel settings menu; a result opens its channel.
 */
class CustomMessageSearchActivity : MessageSearchActivity() {
    override fun createFragment(): Fragment = ChannelSearchResultFragment().apply { arguments = intent.extras ?: Bundle() }
}
