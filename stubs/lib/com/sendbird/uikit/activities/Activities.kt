// Stand-ins for the chat UI kit's screens (com.sendbird.uikit.activities.*), which no registry serves: the
// activities the app's chat screens open or extend, with the intent builders they call. Each screen is
// opened for one channel, whose URL travels in the intent under KEY_CHANNEL_URL, and shows the fragment that
// createFragment makes from the intent's extras.
package com.sendbird.uikit.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.chat.ChatClient
import channel.GroupChannel
import com.quavivik.services.driver.R
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.fragments.BaseMessageListFragment
import com.sendbird.uikit.fragments.ChannelMenuBaseFragment

const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"

private fun channelIntent(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
    Intent(context, activity).putExtra(KEY_CHANNEL_URL, channelUrl)

/** A screen that shows one fragment, made by createFragment from the intent's extras. */
abstract class FragmentHostActivity : AppCompatActivity() {
    protected val channelUrl: String get() = intent.getStringExtra(KEY_CHANNEL_URL).orEmpty()

    protected abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = android.R.id.content + 1 })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content + 1, createFragment()).commitNow()
        }
    }
}

/** A channel's messages, in the fragment the kit's fragment factory makes. */
open class ChannelActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment =
        SendbirdUIKit.fragmentFactory.b(channelUrl, intent.extras ?: Bundle())

    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** A channel's settings. */
open class ChannelSettingsActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment =
        ChannelMenuBaseFragment().apply { arguments = intent.extras ?: Bundle() }

    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** A channel's members: their nicknames, as the chat engine has the channel. */
open class MemberListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this).apply { id = R.id.sb_member_list }
        setContentView(list)
        val url = intent.getStringExtra(KEY_CHANNEL_URL).orEmpty()
        if (url.isNotEmpty() && ChatClient.isInitialized()) GroupChannel.getChannel(url) { channel, _ ->
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, channel?.members.orEmpty().map { it.nickname })
        }
    }

    companion object {
        @JvmStatic
        fun newIntentFromCustomActivity(context: Context, activity: Class<out Activity>, channelUrl: String): Intent =
            channelIntent(context, activity, channelUrl)
    }
}

/** Search in a channel's messages, in the fragment that createFragment makes. */
open class MessageSearchActivity : FragmentHostActivity() {
    override fun createFragment(): Fragment = BaseMessageListFragment().apply { arguments = intent.extras ?: Bundle() }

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
