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
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import api.ApiEndpoint
import app.chat.ChatClient
import app.common.util.Response
import app.common.util.getOrNull
import app.common.util.urlEncode
import channel.GroupChannel
import chat.MultiParamsRequest
import com.quavivik.services.driver.R
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.fragments.BaseMessageListFragment
import com.sendbird.uikit.fragments.ChannelMenuBaseFragment
import pushrequest.PushTriggerOptionRequest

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

/**
 * A channel's push settings: a switch that shows whether the current user gets pushes for the channel's messages (the
 * user's push trigger option for the channel on the chat server, read and set through the chat engine's request
 * queue) and turns them on (all messages) or off.
 */
open class ChannelPushSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val switch = SwitchCompat(this).apply { id = R.id.sb_push_switch; setText(R.string.sb_push_notifications); isEnabled = false }
        setContentView(FrameLayout(this).apply { setPadding(48, 48, 48, 48); addView(switch, FrameLayout.LayoutParams(-1, -2)) })
        val url = intent.getStringExtra(KEY_CHANNEL_URL).orEmpty()
        if (url.isEmpty() || !ChatClient.isInitialized()) return
        val config = ChatClient.getChatMain().config
        val me = config.session
        val read = object : MultiParamsRequest {
            override val token = String.format(ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL.publicUrl(),
                me?.userId.urlEncode(), url.urlEncode())
            override val channel = me
        }
        config.requestQueue.sendRequestAsync(read, null) { result ->
            val option = (result as? Response.Success)?.value?.getOrNull<String>("push_trigger_option") ?: return@sendRequestAsync
            SendbirdUIKit.post {
                switch.isChecked = option != GroupChannel.PushTriggerOption.OFF.value
                switch.isEnabled = true
                switch.setOnCheckedChangeListener { _, on ->
                    val trigger = if (on) GroupChannel.PushTriggerOption.ALL else GroupChannel.PushTriggerOption.OFF
                    config.requestQueue.sendRequestAsync(PushTriggerOptionRequest(url, trigger, me), null, null)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, channelUrl: String): Intent =
            channelIntent(context, ChannelPushSettingActivity::class.java, channelUrl)
    }
}
