// Stand-ins for the chat UI kit's screens (com.sendbird.uikit.activities.*), which no registry serves: the
// activities the app's chat screens open or extend, with the intent builders they call. Each screen is
// opened for one channel, whose URL travels in the intent under KEY_CHANNEL_URL.
package com.sendbird.uikit.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"

private fun channelIntent(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
    Intent(context, activity).putExtra(KEY_CHANNEL_URL, channelUrl)

/** A channel's messages. */
open class ChannelActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** A channel's settings. */
open class ChannelSettingsActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** A channel's members. */
open class MemberListActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** Search in a channel's messages. */
open class MessageSearchActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** A channel's push settings. */
open class ChannelPushSettingActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun newIntent(context: Context, channelUrl: String): Intent =
            channelIntent(context, ChannelPushSettingActivity::class.java, channelUrl)
    }
}
