/*
 * Sends the chat SDK's moderation and push-setting requests to a local chat server and asserts on
 * what the server recorded. The server starts once per class with two users and one channel, and
 * its address reaches the client through a system property. Each test calls connect first. send
 * pushes a request through the client's request queue, blocks on its future and casts the result
 * to a success, so any failed request fails the test with a cast error. Open-channel calls instead
 * report through a completion handler, whose outcomes are queued and polled.
 */
package com.quavivik.services.driver.chat

import android.app.Activity
import app.channel.query.ChannelListParams
import app.channel.query.ChannelQueryParams
import app.channel.query.UserMessageCreateParams
import app.chat.ChatClient
import app.common.util.Either
import app.common.util.Response
import app.listener.CompletionHandler
import channel.GroupChannel
import channel.OpenChannel
import channel.request.CreateChannelRequest
import chat.Request
import chat.member.state.GroupChannelListQuery
import com.quavivik.services.driver.waitFor
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.shadow.com.google.gson.JsonObject
import constant.PushProvider
import moderation.FreezeChannelRequest
import moderation.MuteUserRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import push.PushRegisterRequest
import push.PushUnregisterRequest
import pushrequest.CurrentUserPushPreferenceRequest
import pushrequest.DoNotDisturbRequest
import pushrequest.PushTriggerOptionRequest
import stubserver.ChatServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat engine's moderation and settings: its requests go out through the client's request
 * queue, as app.chat.ChatClient sets it up, to the chat server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsJobsTest {
    companion object {
        private val chat = ChatServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            chat.start()
            chat.addUser("courier-1", "Budi", "token-1")
            chat.addUser("agent-1", "Agent", "token-2")
            // The one group channel, with the courier and the agent as members.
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

    private fun connect() {
        Robolectric.buildActivity(Activity::class.java).setup()
        val done = AtomicReference<Boolean>()
        // The callback ignores both of its values, so a failed connect shows up only in the
        // requests that follow.
        ChatClient.connect("courier-1", "token-1") { _, _ -> done.set(true) }
        waitFor { done.get() }
    }

    /**
     * A getter, so the session is read anew on each use, after connect has set it.
     */
    private val me get() = ChatClient.getChatMain().config.session

    private fun send(request: Request): JsonObject =
        (ChatClient.getChatMain().config.requestQueue.sendRequest(request).get() as Response.Success).value

    @Test
    fun pushSettingsAndDoNotDisturb() {
        connect()
        send(PushRegisterRequest(PushProvider.GCM, "fcm-token", true, false, false, me))
        // The registered token must be stored in the courier's token set.
        assertEquals(setOf("fcm-token"), chat.users.getValue("courier-1").pushTokens)

        send(PushTriggerOptionRequest("channel-1", GroupChannel.PushTriggerOption.MENTION_ONLY, me))
        // The option is recorded per user as mention_only.
        assertEquals("mention_only", chat.channels.getValue("channel-1").pushTrigger["courier-1"])

        // Read back, 22 appears as start_hour and 30 as end_min.
        send(DoNotDisturbRequest(true, 22, 0, 6, 30, "Asia/Jakarta", me))
        val preference = send(CurrentUserPushPreferenceRequest(me))
        assertTrue(preference["do_not_disturb"].asBoolean)
        assertEquals(22, preference["start_hour"].asInt)
        assertEquals(30, preference["end_min"].asInt)

        send(PushUnregisterRequest(PushProvider.GCM, "fcm-token", me))
        // Unregistering the only token leaves the set empty.
        assertTrue(chat.users.getValue("courier-1").pushTokens.isEmpty())
    }

    @Test
    fun freezeAndMute() {
        connect()
        val result = AtomicReference<List<GroupChannel>>()
        // The blocking query runs on its own thread while waitFor polls the result from the test
        // thread.
        Thread { result.set(GroupChannelListQuery(ChatClient.getChatMain().config, ChannelListParams()).nextBlocking()) }.start()
        val channel = waitFor { result.get() }.first { it.url == "channel-1" }

        send(FreezeChannelRequest("channel-1", true))
        val refused = AtomicReference<SendbirdException>()
        // Only errors are recorded; a successful send would leave the reference empty, and waitFor
        // would keep polling.
        channel.sendUserMessage(UserMessageCreateParams("Still there?")) { _, e -> e?.let(refused::set) }
        assertEquals(900041, waitFor { refused.get() }.code)
        send(FreezeChannelRequest("channel-1", false))
        // Unfreezing must clear the channel's frozen flag on the server.
        assertFalse(chat.channels.getValue("channel-1").frozen)

        send(MuteUserRequest(false, "channel-1", "agent-1", null, 60))
        assertTrue("agent-1" in chat.channels.getValue("channel-1").muted)
    }

    @Test
    fun banAndMuteInAnOpenChannel() {
        connect()
        // Registers an open channel on the server with both users as members.
        chat.addChannel("open-1", "Couriers of the hub", "courier-1", "agent-1")
        val open = chat.channels.getValue("open-1")
        // The client-side channel is built from JSON that holds only the channel URL.
        val channel = OpenChannel(ChatClient.getChatMain().config, JsonObject().apply { addProperty("channel_url", "open-1") })
        val done = LinkedBlockingQueue<String>()
        // Each completion queues the error's message, or "done" when there is no error or no
        // message, so each step's outcome is polled once, in order.
        val handler = CompletionHandler { e -> done.add(e?.message ?: "done") }

        channel.muteUser("agent-1", 60, handler)
        assertEquals("done", waitFor { done.poll() })
        // Muting keeps the agent a member and does not ban them.
        assertTrue("agent-1" in open.muted && "agent-1" in open.members && "agent-1" !in open.banned)
        channel.unmuteUser("agent-1", handler)
        assertEquals("done", waitFor { done.poll() })
        assertFalse("agent-1" in open.muted)

        channel.banUserPermanently("agent-1", handler)
        assertEquals("done", waitFor { done.poll() })
        // A ban, unlike a mute, also removes the agent from the members.
        assertTrue("agent-1" in open.banned && "agent-1" !in open.members)
        channel.unbanUser("agent-1", handler)
        assertEquals("done", waitFor { done.poll() })
        assertFalse("agent-1" in open.banned)
    }

    @Test
    fun createChannelWithTheCourierAsMember() {
        connect()
        val params = ChannelQueryParams(users = Either.Left(listOf("agent-1")), name = "Pickup 42")
        val url = send(CreateChannelRequest(params, null, me))["channel_url"].asString
        // Only the agent was listed, yet the server adds the creating courier as a member too.
        assertEquals(setOf("courier-1", "agent-1"), chat.channels.getValue(url).members.toSet())
        assertEquals("Pickup 42", chat.channels.getValue(url).name)
    }
}
