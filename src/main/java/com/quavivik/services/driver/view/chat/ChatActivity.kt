/*
 * Builds its layout in code, a toolbar above a ListView, and fills the list with one page of the
 * courier's group channels, loaded asynchronously. The loaded channels are kept in channels, so a
 * row click can look up the tapped channel's url by position. The click then opens it through the
 * UI kit's ChannelActivity with CustomChannelActivity as the target class. The toolbar title comes
 * from the ViewModel's agent result, which fetchCourierAgent triggers after the observer is
 * attached.
 */
package com.quavivik.services.driver.view.chat

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.channel.query.ChannelListParams
import app.chat.ChatClient
import app.listener.ChannelListCallback
import app.result.ResourceStatus
import channel.GroupChannel
import chat.member.state.GroupChannelListQuery
import chat2.ChatViewModel
import chat2.ChatViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.sendbird.android.exception.SendbirdException
import com.sendbird.uikit.activities.ChannelActivity

/**
 * The chat's channel list: the courier's channels from the chat engine, titled with the courier's agent; a channel
 * opens in CustomChannelActivity above it. Its menu opens the chat's settings.
 */
class ChatActivity : AppCompatActivity() {

    private val viewModel by lazy { ViewModelProvider(this, ChatViewModelFactory())[ChatViewModel::class.java] }

    private var channels: List<GroupChannel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this).apply { id = R.id.chatChannelList }
        val toolbar = Toolbar(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            // Height 0 with weight 1 lets the list take all the height the toolbar leaves.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        setSupportActionBar(toolbar)
        // Positions match channels because the adapter is built from that same list in the same
        // order.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(ChannelActivity.newIntentFromCustomActivity(this, CustomChannelActivity::class.java, channels[position].url))
        }
        // Only a SUCCESS result changes the title; a success without data sets it to null, and
        // other statuses leave it as it was.
        viewModel.observeAgentResult().observe(this) { result ->
            if (result.status == ResourceStatus.SUCCESS) title = result.data?.getName()
        }
        viewModel.fetchCourierAgent()
        // loadNextAsync is called once, so only the first page of channels is shown.
        GroupChannelListQuery(ChatClient.getChatMain().config, ChannelListParams()).loadNextAsync(object : ChannelListCallback {
            override fun onChannelsReceived(channels: List<GroupChannel>?, e: SendbirdException?) {
                // A null list, which includes the error case, becomes an empty list and leaves the
                // screen with no rows.
                this@ChatActivity.channels = channels.orEmpty()
                list.adapter = ArrayAdapter(this@ChatActivity, android.R.layout.simple_list_item_1, this@ChatActivity.channels.map { it.name })
            }
        })
    }

    /** The chat's settings, from the list's menu. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.chatSettings, Menu.NONE, R.string.chat_settings)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item falls through to the default handling.
        if (item.itemId != R.id.chatSettings) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, ChatSettingsActivity::class.java))
        return true
    }
}
