package com.quavivik.services.driver.view.chat

import androidx.appcompat.app.AppCompatActivity

/**
 * The chat's channel list; a channel opens in CustomChannelActivity above it.
 */
class ChatActivity : AppCompatActivity()
