package com.quavivik.services.driver.view.chat.channel

import com.sendbird.uikit.activities.ChannelActivity

/**
 * A channel's messages, opened from the channel list, a search result or a chat push.
 */
class CustomChannelActivity : ChannelActivity()
