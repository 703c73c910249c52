/*
 * Drives the chat screens under Robolectric against two local servers started once for the class,
 * one for the app API and one for chat. Each test signs in its own courier through signInToChat,
 * which registers the courier's chat user and a channel with the agent, then waits for the UI kit
 * to connect. The test then builds an activity from its launch intent and follows clicks with
 * nextScreen. The agent side is a raw OkHttp WebSocket that sends MESG or FILE lines and collects
 * what the server pushes. The work is asynchronous, so assertions poll adapters and the chat
 * server's recorded state through waitFor.
 */
package com.quavivik.services.driver.chat

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.channel.query.FileMessageCreateParams
import app.channel.query.UserMessageCreateParams
import app.ui.binding.ChatSettingsBinding
import channel.GroupChannel
import chat.message.BaseMessage
import chat.message.FileMessage
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.chat.ChatActivity
import com.quavivik.services.driver.view.chat.ChatSettingsActivity
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.quavivik.services.driver.view.chat.channel.CustomChannelSettingsActivity
import com.quavivik.services.driver.view.chat.channel.CustomMemberListActivity
import com.quavivik.services.driver.view.chat.channel.CustomMessageSearchActivity
import com.quavivik.services.driver.waitFor
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.activities.ChannelActivity
import com.sendbird.uikit.activities.ChannelPushSettingActivity
import com.sendbird.uikit.activities.ChannelSettingsActivity
import com.sendbird.uikit.activities.MessageSearchActivity
import com.sendbird.uikit.widgets.SingleMenuItemView
import driver.storage.DriverPreferences
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import security.SecureStore
import stubserver.ChatServer
import stubserver.StubServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat screens from the app's start. The courier signs in as the login does and to chat as the splash
 * screen does (the courier's chat user and session token, known to the chat server stand-in); the agent comes from the
 * app server stand-in, the channels and messages from the chat server stand-in, where the agent is a plain socket.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreensJobsTest {
    /**
     * The Robolectric application, used to read the courier's stored preferences and to build
     * launch intents.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Signs the courier (with an agent) in to the app and to chat; gives the courier a channel with the agent. */
    private fun signInToChat(phone: String): String {
        // Signs in through the app API server; the returned courier's id keys the agent record
        // below.
        val courier = signIn(server, phone)
        server.state.agents[courier.id] = mapOf("agent_id" to 7, "name" to "Agen Melati")
        // The chat user id and access token are read from what sign-in stored, so the chat server
        // learns the same pair the app will connect with.
        val prefs = DriverPreferences(app, SecureStore(app))
        chat.addUser(prefs.sendbirdUserId, "Courier", prefs.accessToken)
        // The channel URL embeds the phone, and each test uses a different phone, so channels
        // never collide on the shared chat server.
        val url = "channel-$phone"
        // The two members are the courier and agent-1, a user registered once when the class
        // starts.
        chat.addChannel(url, "Agen Melati $phone", prefs.sendbirdUserId, "agent-1")
        // The flag starts null; waitFor below keeps polling until the connect callback sets it.
        val connected = AtomicReference<Boolean>()
        SendbirdUIKit.connect { _, e -> assertNull(e); connected.set(true) }
        waitFor { connected.get() }
        return url
    }

    /** The agent's socket, logged in: every line the stand-in sends it. */
    private fun agent(lines: LinkedBlockingQueue<String>): WebSocket =
        OkHttpClient().newWebSocket(Request.Builder().url("ws://${chat.address}/?user_id=agent-1&access_token=token-agent").build(),
            object : WebSocketListener() {
                // Each frame is trimmed and queued in arrival order. Before the socket is
                // returned, queued lines are polled until one starting with LOGI appears, so the
                // login reply is consumed and later polls see only later traffic.
                override fun onMessage(webSocket: WebSocket, text: String) {
                    lines.add(text.trim())
                }
            }).also { waitFor<String> { lines.poll()?.takeIf { it.startsWith("LOGI") } } }

    @Test
    fun theChannelListShowsTheCouriersChannelsAndOpensOne() {
        val url = signInToChat("+628126100001")
        // setup runs create, start and resume, so the channel list starts loading.
        val activity = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.chatChannelList)
        // The adapter is set and filled asynchronously; waiting for a non-empty count avoids
        // reading a null or empty adapter.
        waitFor { list.adapter?.takeIf { it.count > 0 } }
        // The screen title changes once the agent is loaded, so it is awaited rather than read at
        // once.
        assertEquals("Agen Melati", waitFor { activity.title?.toString()?.takeIf { it == "Agen Melati" } })
        // single picks the one row whose item is this test's channel name and throws if none or
        // several match.
        val row = (0 until list.adapter.count).single { list.adapter.getItem(it) == "Agen Melati +628126100001" }
        list.performItemClick(null, row, 0)
        // nextScreen gives the intent the click started; the non-null assertion fails the test if
        // nothing was started.
        val opened = nextScreen()!!
        assertEquals(CustomChannelActivity::class.java.name, opened.component!!.className)
        // The opened screen learns which channel to show only from this extra, so it must carry
        // the listed channel's URL.
        assertEquals(url, opened.getStringExtra("KEY_CHANNEL_URL"))
    }

    @Test
    fun aSentMessageShowsAndArrivesForTheAgentAndTheAgentsReplyShows() {
        val url = signInToChat("+628126100002")
        val lines = LinkedBlockingQueue<String>()
        // The agent logs in before the screen opens, so its socket is already listening when the
        // courier's message is sent.
        val agent = agent(lines)
        // Built with the UI kit's helper so the custom subclass receives the channel URL extra it
        // reads.
        val intent: Intent = ChannelActivity.newIntentFromCustomActivity(app, CustomChannelActivity::class.java, url)
        val activity = Robolectric.buildActivity(CustomChannelActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.sb_message_list)

        activity.findViewById<EditText>(R.id.sb_message_input).setText("On my way")
        // The button becomes enabled asynchronously after text is entered, so clicking waits for
        // that state.
        waitFor { activity.findViewById<Button>(R.id.sb_send_button).takeIf { it.isEnabled } }.performClick()
        // The sent text must become the list's last item, which shows the row was added.
        waitFor { list.adapter?.takeIf { it.count > 0 && it.getItem(it.count - 1) == "On my way" } }
        // The first line the agent receives after login must be a MESG command that carries the
        // courier's text.
        assertTrue(waitFor { lines.poll() }.let { it.startsWith("MESG") && "On my way" in it })

        // One newline-ended MESG line naming the channel URL, the text and a request id.
        agent.send("MESG{\"channel_url\":\"$url\",\"message\":\"Wait at the gate\",\"req_id\":\"a1\"}\n")
        waitFor { list.adapter?.takeIf { it.getItem(it.count - 1) == "Wait at the gate" } }
        // Exactly two items, in order: the courier's message, then the agent's reply.
        assertEquals(listOf("On my way", "Wait at the gate"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // 1000 is the WebSocket protocol's normal closure code.
        agent.close(1000, null)
    }

    @Test
    fun theSettingsScreensShowTheMembersAndFindAMessageThatOpensItsChannel() {
        val url = signInToChat("+628126100003")
        val agent = agent(LinkedBlockingQueue())
        // Two agent messages, each with its own request id.
        listOf("Wait at the gate", "The parcel is ready").forEachIndexed { i, text ->
            agent.send("MESG{\"channel_url\":\"$url\",\"message\":\"$text\",\"req_id\":\"s$i\"}\n")
        }
        // Waiting on the server's count of two ensures both are stored before any screen loads
        // them.
        waitFor { chat.channels[url]!!.messages.size.takeIf { it == 2 } }
        val settings = Robolectric.buildActivity(CustomChannelSettingsActivity::class.java,
            ChannelSettingsActivity.newIntentFromCustomActivity(app, CustomChannelSettingsActivity::class.java, url)).setup().get()

        settings.findViewById<SingleMenuItemView>(R.id.members).performClick()
        // The member list is built from the intent the members item started.
        val members = Robolectric.buildActivity(CustomMemberListActivity::class.java, nextScreen()).setup().get()
            .findViewById<ListView>(R.id.sb_member_list)
        waitFor { members.adapter?.takeIf { it.count == 2 } }
        // Compared as a set, because member order is not asserted.
        assertEquals(setOf("Courier", "Agen Melati"), (0 until 2).map { members.adapter.getItem(it) }.toSet())

        settings.findViewById<SingleMenuItemView>(R.id.messageSearch).performClick()
        val search = Robolectric.buildActivity(CustomMessageSearchActivity::class.java, nextScreen()).setup().get()
        search.findViewById<EditText>(R.id.sb_message_input).setText("gate")
        search.findViewById<Button>(R.id.sb_search_button).performClick()
        val results = search.findViewById<ListView>(R.id.sb_message_list)
        // Only one of the two stored messages contains "gate", so exactly one result must appear.
        assertEquals("Wait at the gate", waitFor { results.adapter?.takeIf { it.count == 1 } }.getItem(0))
        // The row view comes from getView, so the item click hands the listener a real row.
        results.performItemClick(results.adapter.getView(0, null, results), 0, 0)
        val opened = nextScreen()!!
        assertEquals(CustomChannelActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.getStringExtra("KEY_CHANNEL_URL"))
        agent.close(1000, null)
    }

    @Test
    fun aSearchScreenBroughtBackAfterRotationStillSearchesItsChannel() {
        val url = signInToChat("+628126100007")
        val agent = agent(LinkedBlockingQueue())
        agent.send("MESG{\"channel_url\":\"$url\",\"message\":\"Wait at the gate\",\"req_id\":\"r1\"}\n")
        waitFor { chat.channels[url]!!.messages.size.takeIf { it == 1 } }
        val search = Robolectric.buildActivity(CustomMessageSearchActivity::class.java,
            MessageSearchActivity.newIntentFromCustomActivity(app, CustomMessageSearchActivity::class.java, url)).setup().recreate().get()
        search.findViewById<EditText>(R.id.sb_message_input).setText("gate")
        search.findViewById<Button>(R.id.sb_search_button).performClick()
        val results = search.findViewById<ListView>(R.id.sb_message_list)
        assertEquals("Wait at the gate", waitFor { results.adapter?.takeIf { it.count == 1 } }.getItem(0))
        agent.close(1000, null)
    }

    @Test
    fun theChannelScreenShowsMineAndTheAgentsTextAndFileMessagesInTheAppsRows() {
        val url = signInToChat("+628126100004")
        val agent = agent(LinkedBlockingQueue())
        val channel = AtomicReference<GroupChannel>()
        // The messages are sent through the SDK directly, not through the screen, so the screen
        // later loads all four as history.
        GroupChannel.getChannel(url) { c, _ -> channel.set(c) }
        val sent = AtomicReference<BaseMessage>()
        // The photo is sent only after the text returns, which keeps the courier's text first.
        waitFor { channel.get() }.sendUserMessage(UserMessageCreateParams("On my way")) { m, _ -> sent.set(m) }
        waitFor { sent.get() }
        // A 512-byte temporary file; the row title later shows its file name.
        val photo = File.createTempFile("parcel", ".jpg").apply { writeBytes(ByteArray(512)) }
        channel.get().sendFileMessage(FileMessageCreateParams().apply { file = photo; mimeType = "image/jpeg" }) { m, _ -> sent.set(m) }
        // The reference still holds the text message until the file callback replaces it, so the
        // FileMessage type check tells the two apart.
        waitFor { (sent.get() as? FileMessage)?.takeIf { it.fileUrl.isNotEmpty() } }
        agent.send("MESG{\"channel_url\":\"$url\",\"message\":\"Wait at the gate\",\"req_id\":\"r1\"}\n")
        agent.send("FILE{\"channel_url\":\"$url\",\"url\":\"http://files/1\",\"name\":\"receipt.pdf\",\"req_id\":\"r2\"}\n")
        // Four stored messages, two from each side, must exist before the screen opens.
        waitFor { chat.channels[url]!!.messages.size.takeIf { it == 4 } }

        val activity = Robolectric.buildActivity(CustomChannelActivity::class.java,
            ChannelActivity.newIntentFromCustomActivity(app, CustomChannelActivity::class.java, url)).setup().get()
        val list = activity.findViewById<ListView>(R.id.sb_message_list)
        waitFor { list.adapter?.takeIf { it.count == 4 } }
        // Each row is built with getView, so the layout the adapter picks for each position can be
        // inspected.
        val rows = (0 until 4).map { list.adapter.getView(it, null, list) }
        // Gives null when a row has no view with that id.
        fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()
        // The courier's rows put their text in titleText; for the photo this is its file name.
        assertEquals(listOf("On my way", photo.name), rows.take(2).map { it.text(R.id.titleText) })
        // The courier's file row has no messageText view at all.
        assertNull(rows[1].findViewById<View>(R.id.messageText))
        assertEquals(listOf("Wait at the gate", "receipt.pdf"), rows.drop(2).map { it.text(R.id.messageText) })
        // Both agent rows caption the sender with the agent's name.
        assertEquals(listOf("Agen Melati", "Agen Melati"), rows.drop(2).map { it.text(R.id.captionText) })
        agent.close(1000, null)
    }

    @Test
    fun theChannelPushSettingShowsTheChannelsNotificationsAndTurnsThemOff() {
        val url = signInToChat("+628126100005")
        val settings = Robolectric.buildActivity(CustomChannelSettingsActivity::class.java,
            ChannelSettingsActivity.newIntentFromCustomActivity(app, CustomChannelSettingsActivity::class.java, url)).setup().get()
        // The notification item opens the push setting screen, built from the next started intent.
        settings.findViewById<SingleMenuItemView>(R.id.notification).performClick()
        val push = Robolectric.buildActivity(ChannelPushSettingActivity::class.java, nextScreen()).setup().get()
        // The switch is awaited until enabled, after the channel's current setting is applied.
        val switch = waitFor { push.findViewById<SwitchCompat>(R.id.sb_push_switch).takeIf { it.isEnabled } }
        // The channel's notifications start out on.
        assertTrue(switch.isChecked)
        switch.performClick()
        // The server stores push triggers per chat user id, so the courier's id is read from
        // preferences.
        val me = DriverPreferences(app, SecureStore(app)).sendbirdUserId
        // Toggling off must reach the server as "off" for this user on this channel.
        waitFor { chat.channels[url]!!.pushTrigger[me]?.takeIf { it == "off" } }
    }

    @Test
    fun chatSettingsFromTheChannelListTurnOnDoNotDisturb() {
        signInToChat("+628126100006")
        val prefs = DriverPreferences(app, SecureStore(app))
        val list = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        // The chat settings entry lives in the channel list's options menu.
        shadowOf(list).clickMenuItem(R.id.chatSettings)
        val settings = Robolectric.buildActivity(ChatSettingsActivity::class.java, nextScreen()).setup().get()
        // The settings layout is the content view's first child; binding to it reaches its fields.
        val binding = ChatSettingsBinding.bind(settings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals(prefs.sendbirdUserNickname, binding.nicknameText.text.toString())
        assertFalse(binding.disturbSwitch.isChecked)
        binding.itemDisturb.performClick()
        // The server must record do_not_disturb as true in the user's push preference.
        waitFor { chat.users[prefs.sendbirdUserId]!!.pushPreference["do_not_disturb"]?.asBoolean?.takeIf { it } }
        // The local preference is polled because it is updated asynchronously.
        assertTrue(waitFor { prefs.sendbirdDoNotDisturb.takeIf { it } })
    }

    companion object {
        /**
         * Set in startServers, before any test reads it.
         */
        private lateinit var server: StubServer
        private val chat = ChatServer()

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = StubServer().start()
            // The app reads its API base from this property, so it is set before any activity is
            // built.
            System.setProperty("app.api.base", server.baseUrl)
            chat.start()
            // The agent user that every channel in these tests shares.
            chat.addUser("agent-1", "Agen Melati", "token-agent")
            System.setProperty("app.chat.server", chat.address)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            System.clearProperty("app.chat.server")
            // Stops both servers after the last test in the class.
            chat.stop()
            server.stop()
        }
    }
}
