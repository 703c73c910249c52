// Stand-in for the chat UI kit's channel view model, which no
// registry serves: it holds the URL of the channel a screen shows, and the engine's channel and its messages once the
// engine has them; messages are sent, and arrive, through the app's own chat engine.
package com.sendbird.uikit.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.broadcast.ChannelMessageListener
import app.channel.query.MessageListParams
import app.channel.query.UserMessageCreateParams
import app.chat.ChatClient
import channel.BaseChannel
import channel.GroupChannel
import chat.message.BaseMessage

open class ChannelViewModel(val channelUrl: String) : ViewModel() {
    /** The channel the screen shows; null until the engine has it. */
    val channel = MutableLiveData<GroupChannel?>()

    /** The channel's messages, oldest first. */
    val messages = MutableLiveData<List<BaseMessage>>(emptyList())

    private val handlerId = "ChannelViewModel-$channelUrl-${hashCode()}"

    init {
        if (channelUrl.isNotEmpty() && ChatClient.isInitialized()) {
            GroupChannel.getChannel(channelUrl) { loaded, _ -> loaded?.let(::load) }
            ChatClient.getChatMain().addChannelHandler(handlerId, object : ChannelMessageListener() {
                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    if (channel.url == channelUrl) add(message)
                }
                override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}
                override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
            })
        }
    }

    /** Loads the channel's messages, then shows the channel (its messages first). */
    private fun load(loaded: GroupChannel) {
        loaded.getMessagesByTimestamp(Long.MAX_VALUE, MessageListParams().apply { previousResultSize = 30 }) { list, _ ->
            list?.let { messages.postValue(it) }
            channel.postValue(loaded)
        }
    }

    private fun add(message: BaseMessage) = synchronized(this) {
        messages.postValue(messages.value.orEmpty() + message)
    }

    /** Sends the text to the channel; the sent message joins the list. */
    fun sendUserMessage(text: String) {
        channel.value?.sendUserMessage(UserMessageCreateParams(text)) { message, _ -> message?.let(::add) }
    }

    override fun onCleared() {
        if (ChatClient.isInitialized()) ChatClient.getChatMain().channelManager.removeChannelHandler(handlerId)
    }
}
