package com.quavivik.services.driver.chat

import android.app.Activity
import app.channel.query.ChannelListParams
import app.channel.query.MessageListParams
import app.channel.query.UserMessageCreateParams
import app.chat.ChatClient
import app.chat.ConnectionState
import channel.GroupChannel
import chat.member.state.GroupChannelListQuery
import chat.message.BaseMessage
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.ChatServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat engine's local cache and auto-resend (issue 20 job 3) through app.chat.ChatClient started for App's app id
 * with its local cache on, against the chat server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatLocalCacheJobsTest {
    companion object {
        private val chat = ChatServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            chat.start()
            chat.addUser("courier-1", "Budi", "token-1")
            chat.addUser("agent-1", "Agent", "token-2")
            chat.addChannel("channel-1", "Budi and Agent", "courier-1", "agent-1")
            System.setProperty("app.chat.server", chat.address)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("app.chat.server")
            chat.stop()
        }
    }

    /** The courier signed in to the client with its cache on; the courier's channel. */
    private fun connectWithCache(): GroupChannel {
        Robolectric.buildActivity(Activity::class.java).setup()
        ChatClient.init(ChatClient.getChatMain().config.appId, RuntimeEnvironment.getApplication(), useLocalCache = true)
        val done = AtomicReference<Boolean>()
        ChatClient.connect("courier-1", "token-1") { _, _ -> done.set(true) }
        waitFor { done.get() }
        val result = AtomicReference<List<GroupChannel>>()
        Thread { result.set(GroupChannelListQuery(ChatClient.getChatMain().config, ChannelListParams()).nextBlocking()) }.start()
        return waitFor { result.get() }.single()
    }

    private fun texts() = synchronized(chat) { chat.channels.getValue("channel-1").messages.map { it["message"].asString } }

    @Test
    fun messagesSentWhileOfflineAreResentInOrder() {
        val channel = connectWithCache()
        chat.offline += "courier-1"
        chat.drop("courier-1")
        waitFor { ChatClient.getChatMain().connectionState.takeIf { it != ConnectionState.OPEN } }

        val failures = LinkedBlockingQueue<Int>()
        for (text in listOf("Stuck in traffic", "There in 10 minutes")) {
            channel.sendUserMessage(UserMessageCreateParams(text)) { _, e -> failures.add(e?.code ?: 0) }
        }
        assertEquals(listOf(800200, 800200), listOf(waitFor { failures.poll() }, waitFor { failures.poll() }))

        chat.offline -= "courier-1"
        waitFor { texts().takeIf { "There in 10 minutes" in it } }
        assertEquals(listOf("Stuck in traffic", "There in 10 minutes"), texts().filter { it.startsWith("Stuck") || it.startsWith("There") })
    }

    @Test
    fun loadedMessagesAreStoredAndReloaded() {
        val channel = connectWithCache()
        val sent = AtomicReference<BaseMessage>()
        channel.sendUserMessage(UserMessageCreateParams("Parcel at the lobby")) { message, _ -> message?.let(sent::set) }
        waitFor { sent.get() }

        val loaded = AtomicReference<List<BaseMessage>>()
        val params = MessageListParams().apply { previousResultSize = 10 }
        channel.getMessagesByTimestamp(Long.MAX_VALUE, params) { messages, _ -> messages?.let(loaded::set) }
        assertEquals("Parcel at the lobby", waitFor { loaded.get() }.last().message)

        val cache = ChatClient.getChatMain().config.channelCacheManager
        val stored = waitFor { cache.loadMessages(Long.MAX_VALUE, channel, params).takeIf { it.isNotEmpty() } }
        assertEquals(loaded.get().map { it.messageId }.toSet(), stored.map { it.messageId }.toSet())
    }
}
