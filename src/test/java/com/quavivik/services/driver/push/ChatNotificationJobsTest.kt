/*
 * Checks the chat notification's two actions end to end against a ChatServer and a StubServer.
 * chatNotificationIn signs a courier in and registers the courier's chat user id and access token
 * from DriverPreferences with the chat server. It creates a channel shared with agent-1, then
 * feeds a chat push to MyFirebaseMessagingService so that a notification appears on the chat
 * channel. Each test fires one action's pending intent and polls the chat server for its effect.
 * Each test uses its own phone number, so their channels are distinct.
 */
package com.quavivik.services.driver.push

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.core.app.RemoteInput
import com.quavivik.services.driver.R
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.quavivik.services.driver.push.PushMessagesTest.Companion.push
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.waitFor
import driver.storage.DriverPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/**
 * The chat notification's buttons. The courier signed in as the login does (the courier's chat user
 * and session token known to the chat server stand-in); a chat push becomes the notification, and its Mark as read and
 * Reply buttons send what they hold to ChatNotificationReceiver, which signs in to chat and acts on the channel.
 */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The chat notification a push from the agent in the courier's channel posts. */
    private fun chatNotificationIn(phone: String): Pair<String, android.app.Notification> {
        signIn(server, phone)
        // The chat user id and the access token are read back from preferences after signIn.
        val courier = DriverPreferences(app, SecureStore(app)).sendbirdUserId
        // The courier is registered with the same access token the app holds.
        chat.addUser(courier, "Courier", DriverPreferences(app, SecureStore(app)).accessToken)
        val url = "channel-$phone"
        // The channel's members are the courier and agent-1, the agent added once in startServers.
        chat.addChannel(url, "Agent $phone", courier, "agent-1")
        // The push carries the chat payload as a JSON string naming the channel URL created above.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push("sendbird" to
            """{"message":"Halo","channel":{"channel_url":"$url"},"sender":{"name":"Agent","profile_url":""}}"""))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted asynchronously, so waitFor polls for the first one on the
        // chat notification channel.
        return courier to waitFor { manager.allNotifications.firstOrNull { it.channelId == "chat" } }
    }

    @Test
    fun markAsReadSendsTheChannelsReadReceipt() {
        val (courier, notification) = chatNotificationIn("+628126600001")

        // The action is found by its localized title, and single() fails unless exactly one action
        // has that title.
        notification.actions.single { it.title == app.getString(R.string.mark_as_read) }.actionIntent.send()

        // Passes once the channel records a read timestamp for the courier and then the
        // notification has been removed.
        waitFor { chat.channels["channel-+628126600001"]!!.readTs[courier] }
        waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.takeIf { it.isEmpty() } }
    }

    @Test
    fun replySendsTheTypedMessageToTheChannel() {
        val (courier, notification) = chatNotificationIn("+628126600002")
        val reply = notification.actions.single { it.title == app.getString(R.string.reply) }
        val typed = Intent()
        // Puts the typed text into a fill-in intent under the action's result key, the way the
        // system does when the user replies from the notification.
        RemoteInput.addResultsToIntent(reply.remoteInputs.map { RemoteInput.Builder(it.resultKey).build() }.toTypedArray(),
            typed, Bundle().apply { putCharSequence(reply.remoteInputs.single().resultKey, "On my way") })

        // Sending with the fill-in intent merges the typed results into the action's intent.
        reply.actionIntent.send(app, 0, typed)

        val sent = waitFor { chat.channels["channel-+628126600002"]!!.messages.lastOrNull() }
        // The channel's last message must be the typed text, sent as the courier.
        assertEquals("On my way" to courier, sent["message"].asString to sent["user"].asJsonObject["user_id"].asString)
    }

    companion object {
        private lateinit var server: StubServer
        /**
         * Created once per class. It is started in startServers, and the agent user is added
         * before any test runs.
         */
        private val chat = ChatServer()

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
            chat.start()
            chat.addUser("agent-1", "Agent", "token-agent")
            // Points the app at the local chat server. The property is cleared in stopServers so
            // that later classes do not inherit it.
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
