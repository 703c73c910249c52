package com.quavivik.services.driver.view.chat.channel

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.channel.settings.ChannelMenuFragment
import com.sendbird.uikit.activities.ChannelSettingsActivity

/**
 * A channel's settings, opened from the channel header: the app's menu (notifications, members, search).
 */
class CustomChannelSettingsActivity : ChannelSettingsActivity() {
    override fun createFragment(): Fragment = ChannelMenuFragment().apply { arguments = intent.extras ?: Bundle() }
}
