package com.quavivik.services.driver.view.chat.channel

import com.sendbird.uikit.activities.ChannelSettingsActivity

/**
 * A channel's settings, opened from the channel header.
 */
class CustomChannelSettingsActivity : ChannelSettingsActivity()
