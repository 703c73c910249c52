package com.quavivik.services.driver.view.chat.channel

import com.sendbird.uikit.activities.MessageSearchActivity

/**
 * Search in a channel's messages, opened from the channel settings menu.
 */
class CustomMessageSearchActivity : MessageSearchActivity()
