package com.quavivik.services.driver.view.chat

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.channel.query.ChannelListParams
import app.chat.ChatClient
import app.listener.ChannelListCallback
import app.result.ResourceStatus
import channel.GroupChannel
import chat.member.state.GroupChannelListQuery
import chat2.ChatViewModel
import chat2.ChatViewModelFactory
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.sendbird.android.exception.SendbirdException
import com.sendbird.uikit.activities.ChannelActivity

/**
 * The chat's channel list: the courier's channels from the chat engine, titled with the courier's agent; a channel
 * opens in CustomChannelActivity above it.
 */
class ChatActivity : AppCompatActivity() {

    private val viewModel by lazy { ViewModelProvider(this, ChatViewModelFactory())[ChatViewModel::class.java] }

    private var channels: List<GroupChannel> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(ChannelActivity.newIntentFromCustomActivity(this, CustomChannelActivity::class.java, channels[position].url))
        }
        viewModel.observeAgentResult().observe(this) { result ->
            if (result.status == ResourceStatus.SUCCESS) title = result.data?.getName()
        }
        viewModel.fetchCourierAgent()
        GroupChannelListQuery(ChatClient.getChatMain().config, ChannelListParams()).loadNextAsync(object : ChannelListCallback {
            override fun onChannelsReceived(channels: List<GroupChannel>?, e: SendbirdException?) {
                this@ChatActivity.channels = channels.orEmpty()
                list.adapter = ArrayAdapter(this@ChatActivity, android.R.layout.simple_list_item_1, this@ChatActivity.channels.map { it.name })
            }
        })
    }
}
