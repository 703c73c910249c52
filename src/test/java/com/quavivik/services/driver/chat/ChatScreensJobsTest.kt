package com.quavivik.services.driver.chat

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.chat.ChatActivity
import com.quavivik.services.driver.view.chat.channel.CustomChannelActivity
import com.quavivik.services.driver.waitFor
import com.sendbird.uikit.SendbirdUIKit
import com.sendbird.uikit.activities.ChannelActivity
import driver.storage.DriverPreferences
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
import security.SecureStore
import stubserver.ChatServer
import stubserver.StubServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicReference

/**
 * Issue 21: the chat screens from the app's start. The courier signs in as the login does and to chat as the splash
 * screen does (the courier's chat user and session token, known to the chat server stand-in); the agent comes from the
 * app server stand-in, the channels and messages from the chat server stand-in, where the agent is a plain socket.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreensJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Signs the courier (with an agent) in to the app and to chat; gives the courier a channel with the agent. */
    private fun signInToChat(phone: String): String {
        val courier = signIn(server, phone)
        server.state.agents[courier.id] = mapOf("agent_id" to 7, "name" to "Agen Melati")
        val prefs = DriverPreferences(app, SecureStore(app))
        chat.addUser(prefs.sendbirdUserId, "Courier", prefs.accessToken)
        val url = "channel-$phone"
        chat.addChannel(url, "Agen Melati $phone", prefs.sendbirdUserId, "agent-1")
        val connected = AtomicReference<Boolean>()
        SendbirdUIKit.connect { _, e -> assertNull(e); connected.set(true) }
        waitFor { connected.get() }
        return url
    }

    @Test
    fun theChannelListShowsTheCouriersChannelsAndOpensOne() {
        val url = signInToChat("+628126100001")
        val activity = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        waitFor { list.adapter?.takeIf { it.count > 0 } }
        assertEquals("Agen Melati", waitFor { activity.title?.toString()?.takeIf { it == "Agen Melati" } })
        val row = (0 until list.adapter.count).single { list.adapter.getItem(it) == "Agen Melati +628126100001" }
        list.performItemClick(null, row, 0)
        val opened = nextScreen()!!
        assertEquals(CustomChannelActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.getStringExtra("KEY_CHANNEL_URL"))
    }

    @Test
    fun aSentMessageShowsAndArrivesForTheAgentAndTheAgentsReplyShows() {
        val url = signInToChat("+628126100002")
        val lines = LinkedBlockingQueue<String>()
        val agent = OkHttpClient().newWebSocket(Request.Builder().url("ws://${chat.address}/?user_id=agent-1&access_token=token-agent").build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) {
                    lines.add(text.trim())
                }
            })
        waitFor { lines.poll()?.takeIf { it.startsWith("LOGI") } }
        val intent: Intent = ChannelActivity.newIntentFromCustomActivity(app, CustomChannelActivity::class.java, url)
        val activity = Robolectric.buildActivity(CustomChannelActivity::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.sb_message_list)

        activity.findViewById<EditText>(R.id.sb_message_input).setText("On my way")
        activity.findViewById<Button>(R.id.sb_send_button).performClick()
        waitFor { list.adapter?.takeIf { it.count == 1 && it.getItem(0) == "On my way" } }
        assertTrue(waitFor { lines.poll() }.let { it.startsWith("MESG") && "On my way" in it })

        agent.send("MESG{\"channel_url\":\"$url\",\"message\":\"Wait at the gate\",\"req_id\":\"a1\"}\n")
        waitFor { list.adapter?.takeIf { it.count == 2 && it.getItem(1) == "Wait at the gate" } }
        agent.close(1000, null)
    }

    companion object {
        private lateinit var server: StubServer
        private val chat = ChatServer()

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
            chat.start()
            chat.addUser("agent-1", "Agen Melati", "token-agent")
            System.setProperty("app.chat.server", chat.address)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            System.clearProperty("app.chat.server")
            chat.stop()
            server.stop()
        }
    }
}
