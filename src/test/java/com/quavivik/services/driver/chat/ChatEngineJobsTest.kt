/*
 * Runs the chat engine's ChatClient against an in-process ChatServer started once for the class,
 * with two users and one channel; its address reaches the client through "app.chat.server".
 * Helpers connect the courier and wait on the callback, list channels on a background thread, and
 * open the agent's side as a raw OkHttp WebSocket that queues each text line. Another helper adds
 * a channel handler that feeds its events into a queue. Tests drive the client, then poll with
 * waitFor until the client's callbacks, the agent's lines or the server's records show the result.
 * The server and the ChatClient singleton outlive each test, so tests that change users, the
 * offline set or the channel restore them in finally.
 */
package com.quavivik.services.driver.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import app.broadcast.ChannelMessageListener
import app.channel.query.ChannelListParams
import app.channel.query.FileMessageCreateParams
import app.channel.query.MessageListParams
import app.channel.query.UserMessageCreateParams
import app.channel.query.UserMessageUpdateParams
import app.chat.ChatClient
import app.chat.ConnectionState
import app.listener.ChannelListCallback
import channel.BaseChannel
import channel.GroupChannel
import chat.member.state.GroupChannelListQuery
import chat.message.BaseMessage
import chat.message.FileMessage
import chat.message.ReactionEvent
import chat.message.ReactionEventAction
import chat.message.UserMessage
import com.quavivik.services.driver.waitFor
import com.sendbird.android.exception.SendbirdException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.ChatServer
import user.User
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat engine's jobs through its client, app.chat.ChatClient, as App's start makes it (auto-resend and
 * the local cache through a client for App's app id with its cache on), against the chat server stand-in; the agent on
 * the other side of the channel is a plain socket to the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatEngineJobsTest {
    companion object {
        /**
         * One server for the class; its users, channels, logins and offline set are shared by
         * every test.
         */
        private val chat = ChatServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            chat.start()
            chat.addUser("courier-1", "Budi", "token-1")
            chat.addUser("agent-1", "Agent", "token-2")
            chat.addChannel("channel-1", "Budi and Agent", "courier-1", "agent-1")
            // Set before any connect so the client dials this server; stopServer clears it again.
            System.setProperty("app.chat.server", chat.address)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("app.chat.server")
            chat.stop()
        }
    }

    private fun connect(token: String): Pair<User?, SendbirdException?> {
        Robolectric.buildActivity(Activity::class.java).setup()
        val result = AtomicReference<Pair<User?, SendbirdException?>>()
        // The callback may run on another thread; the AtomicReference hands the pair to the test
        // thread.
        ChatClient.connect("courier-1", token) { user, e -> result.set(user to e) }
        return waitFor { result.get() }
    }

    private fun myChannels(): List<GroupChannel> {
        val result = AtomicReference<List<GroupChannel>>()
        // nextBlocking runs on its own thread so the test thread stays free to poll for the
        // result.
        Thread { result.set(GroupChannelListQuery(ChatClient.getChatMain().config, ChannelListParams()).nextBlocking()) }.start()
        return waitFor { result.get() }
    }

    /** The agent's socket: every line the stand-in sends it. */
    private fun agent(lines: LinkedBlockingQueue<String>): WebSocket =
        OkHttpClient().newWebSocket(Request.Builder().url("ws://${chat.address}/?user_id=agent-1&access_token=token-2").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    // Trimming drops the trailing newline and any padding, so the prefix checks on
                    // commands such as "LOGI" work.
                    lines.add(text.trim())
                }
            })

    /** The courier connected with their channel, and the agent's socket logged in: every line it gets. */
    private fun connectWithAgent(lines: LinkedBlockingQueue<String>): Pair<GroupChannel, WebSocket> {
        connect("token-1")
        val channel = myChannels().single()
        val socket = agent(lines)
        // Discards lines until one starts with LOGI, so after return the queue holds only what the
        // agent hears after its login.
        waitFor { lines.poll()?.takeIf { it.startsWith("LOGI") } }
        return channel to socket
    }

    /** The channel handler the app's screens add: the events it hears. */
    private fun handler(events: LinkedBlockingQueue<Any>) = ChatClient.getChatMain().addChannelHandler("test", object : ChannelMessageListener() {
        override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {}
        override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}
        override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
        override fun onReactionUpdated(channel: BaseChannel, reactionEvent: ReactionEvent) { events.add(reactionEvent) }
        override fun onChannelChanged(channel: BaseChannel) { events.add(channel) }
    })

    @Test
    fun connect() {
        val (user, e) = connect("token-1")
        assertNull(e)
        assertEquals("courier-1", user?.userId)
        assertEquals(ConnectionState.OPEN, ChatClient.getChatMain().connectionState)
        // The server's own list confirms the login, not just the client's state.
        assertTrue("courier-1" in chat.connectedUsers)
    }

    @Test
    fun connectWithAWrongTokenFails() {
        val (user, e) = connect("wrong")
        assertNull(user)
        // A wrong token must leave no user, the server's error code 400302, and a closed
        // connection.
        assertEquals(400302, e?.code)
        assertEquals(ConnectionState.CLOSED, ChatClient.getChatMain().connectionState)
    }

    @Test
    fun reconnectAfterADrop() {
        connect("token-1")
        // Logins are counted before the drop, so the wait below needs a new login and is not met
        // by the first one.
        val logins = chat.logins.count { it == "courier-1" }
        chat.drop("courier-1")
        waitFor { chat.logins.count { it == "courier-1" }.takeIf { it > logins } }
        waitFor { ChatClient.getChatMain().connectionState.takeIf { it == ConnectionState.OPEN } }
    }

    /** The device's network goes away or comes back, as Android tells the app's receivers. */
    private fun network(connected: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        // The arguments are state, type, subtype, availability and connected, so only the state
        // and connected flag change between the two calls.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(if (connected) DetailedState.CONNECTED else DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected))
        // CONNECTIVITY_ACTION is deprecated, but sending it still reaches receivers registered for
        // it.
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Test
    fun reconnectWhenTheNetworkComesBack() {
        connect("token-1")
        val logins = chat.logins.count { it == "courier-1" }
        network(false)
        // The client must reach CLOSED on the loss before the network comes back; otherwise the
        // login count below proves nothing.
        waitFor { ChatClient.getChatMain().connectionState.takeIf { it == ConnectionState.CLOSED } }
        network(true)
        waitFor { ChatClient.getChatMain().connectionState.takeIf { it == ConnectionState.OPEN } }
        assertTrue(chat.logins.count { it == "courier-1" } > logins)
    }

    @Test
    fun aReconnectRefusedForGoodAnswersTheNextConnect() {
        connect("token-1")
        // Removed under the server's lock, as texts() reads it, and put back in finally so later
        // tests can log in.
        val courier = synchronized(chat) { chat.users.remove("courier-1")!! }
        try {
            chat.drop("courier-1")
            // Waiting until the connection is no longer OPEN makes the connect below a fresh
            // attempt after the refused reconnect.
            waitFor { ChatClient.getChatMain().connectionState.takeIf { it != ConnectionState.OPEN } }
            val (user, e) = connect("token-1")
            assertNull(user)
            // The refusal comes back in this connect's callback with code 400300, unlike the
            // wrong-token code above.
            assertEquals(400300, e?.code)
        } finally {
            synchronized(chat) { chat.users["courier-1"] = courier }
        }
    }

    @Test
    fun channels() {
        connect("token-1")
        val channel = myChannels().single()
        assertEquals("channel-1", channel.url)
        assertEquals("Budi and Agent", channel.name)
        assertEquals(2, channel.memberCount)
    }

    @Test
    fun aPageAskedForWhileOneLoadsIsToldTheQueryIsBusy() {
        connect("token-1")
        // One query object is used for both loads, and the second starts before the first has
        // finished.
        val query = GroupChannelListQuery(ChatClient.getChatMain().config, ChannelListParams())
        val loaded = AtomicReference<List<GroupChannel>>()
        val refused = AtomicReference<SendbirdException>()
        query.loadNextAsync(object : ChannelListCallback {
            override fun onChannelsReceived(channels: List<GroupChannel>?, e: SendbirdException?) { channels?.let(loaded::set) }
        })
        query.loadNextAsync(object : ChannelListCallback {
            override fun onChannelsReceived(channels: List<GroupChannel>?, e: SendbirdException?) { e?.let(refused::set) }
        })
        // The second load is refused with 800170 while the first still delivers the channel.
        assertEquals(800170, waitFor { refused.get() }.code)
        assertEquals("channel-1", waitFor { loaded.get() }.single().url)
    }

    @Test
    fun sendAndReceiveMessages() {
        val lines = LinkedBlockingQueue<String>()
        val (channel, socket) = connectWithAgent(lines)

        val sent = AtomicReference<UserMessage>()
        channel.sendUserMessage(UserMessageCreateParams("On my way")) { message, _ -> message?.let(sent::set) }
        assertEquals("On my way", waitFor { sent.get() }.message)
        // The first line the agent hears after login must be the MESG frame carrying the text.
        assertTrue(waitFor { lines.poll() }.let { it.startsWith("MESG") && "On my way" in it })

        val received = AtomicReference<BaseMessage>()
        val heard = AtomicInteger()
        // heard counts onMessageReceived calls so a duplicate delivery can be caught below.
        ChatClient.getChatMain().addChannelHandler("test", object : ChannelMessageListener() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) = received.set(message).also { heard.incrementAndGet() }
            override fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}
            override fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}
        })
        // A raw frame as the engine reads them: the command, a JSON body and a newline.
        socket.send("MESG{\"channel_url\":\"channel-1\",\"message\":\"Wait at the gate\",\"req_id\":\"a1\"}\n")
        assertEquals("Wait at the gate", waitFor { received.get() }.message)

        val loaded = AtomicReference<List<BaseMessage>>()
        // Long.MAX_VALUE with previousResultSize 10 loads up to ten of the latest messages;
        // takeLast(2) ignores older ones left in the channel by other tests.
        channel.getMessagesByTimestamp(Long.MAX_VALUE, MessageListParams().apply { previousResultSize = 10 }) { messages, _ -> messages?.let(loaded::set) }
        assertEquals(listOf("On my way", "Wait at the gate"), waitFor { loaded.get() }.map { it.message }.takeLast(2))
        // The agent's message must fire onMessageReceived exactly once.
        assertEquals("a received message is heard once", 1, heard.get())
        socket.close(1000, null)
    }

    @Test
    fun sendAFileMessage() {
        val lines = LinkedBlockingQueue<String>()
        val (channel, socket) = connectWithAgent(lines)
        // A 2048-byte file whose bytes run 0 to 255 and repeat, since toByte wraps.
        val photo = File.createTempFile("proof", ".jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val sent = AtomicReference<FileMessage>()
        channel.sendFileMessage(FileMessageCreateParams().apply { file = photo; mimeType = "image/jpeg" }) { message, _ ->
            (message as? FileMessage)?.let(sent::set)
        }
        // The sent message's fileUrl points under the server's /files/ path.
        assertTrue(waitFor { sent.get() }.fileUrl.contains("/files/"))
        // Skips lines until the FILE frame, which must carry the temp file's name.
        assertTrue(waitFor { lines.poll()?.takeIf { it.startsWith("FILE") } }.contains(photo.name))
        socket.close(1000, null)
    }

    @Test
    fun editAndDeleteAMessage() {
        val lines = LinkedBlockingQueue<String>()
        val (channel, socket) = connectWithAgent(lines)
        val sent = AtomicReference<UserMessage>()
        channel.sendUserMessage(UserMessageCreateParams("Parcel at the door")) { message, _ -> message?.let(sent::set) }
        val message = waitFor { sent.get() }

        val edited = AtomicReference<UserMessage>()
        // The edit is addressed by the messageId the send returned.
        channel.updateUserMessage(message.messageId, UserMessageUpdateParams("Parcel at the back door")) { m, _ -> m?.let(edited::set) }
        assertEquals("Parcel at the back door", waitFor { edited.get() }.message)
        assertTrue(waitFor { lines.poll()?.takeIf { it.startsWith("MEDI") } }.contains("Parcel at the back door"))

        val deleted = AtomicReference<String>()
        // A null error becomes "deleted", so any error message fails the equality below.
        channel.deleteMessage(message) { e -> deleted.set(e?.message ?: "deleted") }
        assertEquals("deleted", waitFor { deleted.get() })
        // The DELM frame must carry the id as a JSON number.
        assertTrue(waitFor { lines.poll()?.takeIf { it.startsWith("DELM") } }.contains("\"msg_id\":${message.messageId}"))
        socket.close(1000, null)
    }

    @Test
    fun readReceipts() {
        val lines = LinkedBlockingQueue<String>()
        val (channel, socket) = connectWithAgent(lines)
        val done = AtomicReference<String>()
        channel.markAsRead { e -> done.set(e?.message ?: "read") }
        assertEquals("read", waitFor { done.get() })
        // After markAsRead, the local channel object reports no unread messages.
        assertEquals(0, channel.unreadMessageCount)
        assertTrue(waitFor { lines.poll() }.let { it.startsWith("READ") && "courier-1" in it })
        socket.close(1000, null)
    }

    @Test
    fun reactions() {
        val lines = LinkedBlockingQueue<String>()
        val (channel, socket) = connectWithAgent(lines)
        val events = LinkedBlockingQueue<Any>()
        handler(events)
        val sent = AtomicReference<UserMessage>()
        channel.sendUserMessage(UserMessageCreateParams("Parcel handed over")) { message, _ -> message?.let(sent::set) }
        val message = waitFor { sent.get() }

        val added = AtomicReference<ReactionEvent>()
        channel.addReaction(message, "thumbs_up") { event, _ -> event?.let(added::set) }
        assertEquals(ReactionEventAction.ADD, waitFor { added.get() }.operation)
        // The reaction is checked three ways: the client callback, the server's MRCT frame, and
        // the handler event below.
        assertTrue(waitFor { lines.poll()?.takeIf { it.startsWith("MRCT") } }.let { "\"operation\":\"ADD\"" in it && "thumbs_up" in it })
        assertEquals("thumbs_up", (waitFor { events.poll() } as ReactionEvent).key)

        val removed = AtomicReference<ReactionEvent>()
        channel.deleteReaction(message, "thumbs_up") { event, _ -> event?.let(removed::set) }
        assertEquals(ReactionEventAction.DELETE, waitFor { removed.get() }.operation)
        assertTrue(waitFor { lines.poll()?.takeIf { it.startsWith("MRCT") } }.contains("\"operation\":\"DELETE\""))
        socket.close(1000, null)
    }

    @Test
    fun channelChangesArrive() {
        connect("token-1")
        // Lists the channels first so channel-1 is known to the client before the change arrives.
        myChannels()
        val events = LinkedBlockingQueue<Any>()
        handler(events)
        chat.changeChannel("channel-1", "Budi and Dispatch", "{\"task\":42}")
        try {
            val channel = waitFor { events.poll() } as BaseChannel
            assertEquals("Budi and Dispatch", channel.name)
            assertEquals("{\"task\":42}", channel.data)
            assertEquals("Budi and Dispatch", ChatClient.getChatMain().config.channelCacheManager.getChannelByUrl("channel-1")?.name)
        } finally {
            // Restores the original name and empty data for the other tests.
            chat.changeChannel("channel-1", "Budi and Agent", "")
        }
    }

    /** A new client for App's app id with its local cache on (App's start has it off), the courier signed in. */
    private fun connectWithCache() {
        // Reuses the current client's app id, so the new client is for the same app.
        val appId = ChatClient.getChatMain().config.appId
        ChatClient.init(appId, RuntimeEnvironment.getApplication(), useLocalCache = false)
        ChatClient.init(appId, RuntimeEnvironment.getApplication(), useLocalCache = true)
        connect("token-1")
    }

    /**
     * Reads under the server's lock; mapNotNull skips stored messages without a "message" field.
     */
    private fun texts() = synchronized(chat) { chat.channels.getValue("channel-1").messages.mapNotNull { it["message"]?.asString } }

    @Test
    fun messagesSentWhileOfflineAreResentInOrder() {
        connectWithCache()
        val channel = myChannels().single()
        // While the courier is in the offline set, the client stays disconnected after the drop,
        // so both sends fail.
        chat.offline += "courier-1"
        try {
            chat.drop("courier-1")
            waitFor { ChatClient.getChatMain().connectionState.takeIf { it != ConnectionState.OPEN } }
            val failures = LinkedBlockingQueue<Int>()
            for (text in listOf("Stuck in traffic", "There in 10 minutes")) {
                channel.sendUserMessage(UserMessageCreateParams(text)) { _, e -> failures.add(e?.code ?: 0) }
            }
            // Each send's callback must report 800200; a send without an error would add 0 and
            // fail the check.
            assertEquals(listOf(800200, 800200), listOf(waitFor { failures.poll() }, waitFor { failures.poll() }))
        } finally {
            chat.offline -= "courier-1"
        }
        // Once the courier may reconnect, wait until the server has stored the second text, then
        // check both arrived in send order, ignoring every other text.
        waitFor { texts().takeIf { "There in 10 minutes" in it } }
        assertEquals(listOf("Stuck in traffic", "There in 10 minutes"), texts().filter { it.startsWith("Stuck") || it.startsWith("There") })
    }

    @Test
    fun loadedMessagesAreStoredAndReloaded() {
        connectWithCache()
        val channel = myChannels().single()
        val sent = AtomicReference<UserMessage>()
        channel.sendUserMessage(UserMessageCreateParams("Parcel at the lobby")) { message, _ -> message?.let(sent::set) }
        waitFor { sent.get() }
        val loaded = AtomicReference<List<BaseMessage>>()
        val params = MessageListParams().apply { previousResultSize = 10 }
        channel.getMessagesByTimestamp(Long.MAX_VALUE, params) { messages, _ -> messages?.let(loaded::set) }
        // last() is the newest message, since loads come oldest first, as the order checked in
        // sendAndReceiveMessages shows.
        assertEquals("Parcel at the lobby", waitFor { loaded.get() }.last().message)

        // A new client finds the channel and its messages in the database.
        connectWithCache()
        val cache = ChatClient.getChatMain().config.channelCacheManager
        // The new client's cache may fill late, so both the channel and its messages are polled
        // for; ids are compared as sets, so order does not matter.
        val cached = waitFor { cache.getChannelByUrl("channel-1") }
        val stored = waitFor { cache.loadMessages(Long.MAX_VALUE, cached, params).takeIf { it.isNotEmpty() } }
        assertEquals(loaded.get().map { it.messageId }.toSet(), stored.map { it.messageId }.toSet())
    }
}
