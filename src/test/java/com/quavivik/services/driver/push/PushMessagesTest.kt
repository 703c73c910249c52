/*
 * Creates the app's Firebase push service through Robolectric after signIn, and gives it what
 * Firebase gives it: a new token through onNewToken, or data messages through onMessageReceived.
 * Checks then look at what the service produces. A new token ends up on the server's courier
 * record, and each click_action sends its own broadcast limited to this app. An offer that comes
 * while the app is away is posted with an Accept action that changes the task's status on the
 * server. A chat payload is posted on the "chat" channel. The companion's push builds every
 * RemoteMessage, PushEffectsJobsTest uses it too, and the class starts a single StubServer before
 * its tests.
 */
package com.quavivik.services.driver.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.os.Bundle
import com.quavivik.services.driver.R
import stubserver.duty
import stubserver.tasks
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.fcm.MyFirebaseMessagingService
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.pickup2.PickUpAlertManager
import java.time.Instant
import stubserver.StubServer

/**
 * The push service as Android creates it (after the courier signed in as the login
 * does), handed what Firebase hands it: a new token, or a message with the data the push server sends.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {

    /**
     * The application whose shadow records broadcasts and notifications.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A new service per call; the loop tests keep one instance for all of their messages.
     */
    private fun service() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun aNewTokenIsSentToTheServer() {
        // signIn returns the server's record for the courier, whose fcmToken is read below.
        val courier = signIn(server, "+628125700001")

        service().onNewToken("fcm-token-1")

        // Waits until the token reaches that record on the server.
        assertEquals("fcm-token-1", waitFor { courier.fcmToken })
    }

    @Test
    fun eachActionPushedWhileTheAppIsOpenReachesItsReceiver() {
        signIn(server, "+628125700002")
        val service = service()
        // Two minutes ahead, as an ISO-8601 instant, so an offer has not expired when it arrives.
        val expiry = Instant.now().plusSeconds(120).toString()
        // Each click action and the suffix of the broadcast it should send; cancelled and
        // force_cancel share one broadcast, as do the two leave actions.
        mapOf(
            "quavivik://pickup/offer" to "PICK_UP_ALERT_RECEIVED", "quavivik://pickup/queue" to "REFRESH_QUEUE_TASK_RECEIVED",
            "quavivik://pickup/assigned" to "ACCEPT_NEW_TASK_RECEIVED", "quavivik://pickup/cancelled" to "PICK_UP_CANCELED_RECEIVED",
            "quavivik://pickup/force_cancel" to "PICK_UP_CANCELED_RECEIVED", "quavivik://pickup/unfreeze" to "TASK_UNFREEZE_RECEIVED",
            "quavivik://pickup/expired" to "TIME_LIMIT_EXPIRED_RECEIVED", "quavivik://pickup/reschedule" to "RESCHEDULE_PICKUP_ACTION",
            "quavivik://pickup/automatic" to "PICKUP_AUTOMATIC_RECEIVED", "quavivik://pickup/nearby" to "PACKET_ON_RADIUS_RECEIVED",
            "quavivik://pickup/onleave-started" to "COURIER_ON_LEAVE_ACTION", "quavivik://pickup/onleave-ended" to "COURIER_ON_LEAVE_ACTION",
            "quavivik://transfer-task/delivery/request" to "TRANSFER_TASK_ACTION",
            "quavivik://withdrawal/unfreeze" to "WITHDRAWAL_FREEZE_UNFREEZE_ACTION",
        ).forEach { (action, broadcast) ->
            service.onMessageReceived(push("click_action" to action, "title" to "Push", "body" to action, "shipment_id" to "SHP5701",
                "task_id" to "1", "fullname" to "Toko Push", "shipper_hash" to "null", "expired_at" to expiry))
            // Waits for the broadcast with the full package-prefixed action.
            waitFor { shadowOf(app).broadcastIntents.lastOrNull { it.action == "com.quavivik.services.driver.$broadcast" } }
            // Clearing is what keeps a shared action such as PICK_UP_CANCELED_RECEIVED from being
            // matched by the previous iteration's broadcast.
            shadowOf(app).clearBroadcastIntents()
        }
        // A config push refreshes the remote config and then tells the app.
        service.onMessageReceived(push("CONFIG_STATE" to "1"))
        // Waits for the REMOTE_CONFIG_UPDATE broadcast that follows the config push.
        waitFor { shadowOf(app).broadcastIntents.lastOrNull { it.action == "com.quavivik.services.driver.REMOTE_CONFIG_UPDATE" } }
        // The alert manager is a process-wide singleton; clearing it keeps the offers queued here
        // out of other tests.
        PickUpAlertManager.instance.alerts.clear()
    }

    @Test
    fun eventsPushedWhileTheAppIsOpenAreBroadcastToThisAppAlone() {
        // Its own phone, so it does not collide with the other couriers on the shared server.
        signIn(server, "+628125700006")
        val service = service()
        mapOf(
            "quavivik://pickup/alert" to "TIME_LIMIT_REMIND_RECEIVED", "quavivik://pickup/nearby" to "PACKET_ON_RADIUS_RECEIVED",
            "quavivik://pickup/onleave-started" to "COURIER_ON_LEAVE_ACTION", "quavivik://transfer-task/delivery/request" to "TRANSFER_TASK_ACTION",
        ).forEach { (action, broadcast) ->
            service.onMessageReceived(push("click_action" to action, "title" to "Push", "body" to action, "shipment_id" to "SHP5706",
                "task_id" to "1", "event_time" to "10", "fullname" to "Toko Push", "shipper_hash" to "null"))
            val sent = waitFor { shadowOf(app).broadcastIntents.lastOrNull { it.action == "com.quavivik.services.driver.$broadcast" } }
            // The broadcast names this app's package, so it goes to this app alone.
            assertEquals(app.packageName, sent.`package`)
        }
    }

    @Test
    fun anOfferPushedWhileTheAppIsAwayIsTakenWithItsNotificationsAcceptButton() {
        val courier = signIn(server, "+628125700003")
        // The courier is on duty on the server when the offer arrives.
        server.state.duty(courier).onDuty = true
        // The offer's task starts in status CRRSRC.
        val offer = server.state.tasks.add(courier, "PICKUP", "Toko Tutup", "Jl. Mawar 2").also { it.status = "CRRSRC" }
        // Reporting no running processes is how this test puts the app away, so the offer arrives
        // as a notification.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())

        service().onMessageReceived(push("click_action" to "quavivik://pickup/offer", "shipment_id" to offer.shipmentId,
            "fullname" to offer.name, "address" to offer.address, "shipper_hash" to "null",
            "expired_at" to Instant.now().plusSeconds(120).toString()))
        // The first notification posted is the offer's.
        val notification = waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        // Exactly one action must carry the Accept title; sending its PendingIntent does what
        // tapping it would.
        notification.actions.single { it.title == app.getString(R.string.pick_up_offer_accept) }.actionIntent.send()

        // Accepting moves the server's task from CRRSRC to CRRBUY.
        waitFor { offer.status.takeIf { it == "CRRBUY" } }
        // Clears the singleton's alerts, as in the loop test.
        PickUpAlertManager.instance.alerts.clear()
    }

    @Test
    fun aChatPushPostsTheMessageWithMarkAsReadAndReply() {
        signIn(server, "+628125700004")

        // A push with a sendbird key carrying the chat message as JSON: text, channel URL and
        // sender.
        service().onMessageReceived(push("sendbird" to
            """{"message":"Halo","channel":{"channel_url":"agent-1"},"sender":{"name":"Agent Sari","profile_url":""}}"""))

        // Only notifications on the "chat" channel count.
        val chat = waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull { it.channelId == "chat" } }
        assertEquals("Agent Sari", chat.extras.getString("android.title"))
        // Both actions, in this order and with no others.
        assertEquals(listOf(app.getString(R.string.mark_as_read), app.getString(R.string.reply)), chat.actions.map { it.title.toString() })
    }

    @Test
    fun aChatPushIsPostedWhenTheSendersPictureCannotBeLoaded() {
        signIn(server, "+628125700005")

        service().onMessageReceived(push("sendbird" to
            """{"message":"Halo","channel":{"channel_url":"agent-2"},"sender":{"name":"Agent Budi","profile_url":"${server.baseUrl}no-picture.png"}}"""))

        val chat = waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull { it.channelId == "chat" } }
        // The sender's name is still the title.
        assertEquals("Agent Budi", chat.extras.getString("android.title"))
    }

    companion object {
        /**
         * Not private, since push in this companion is used from the other push test class as
         * well.
         */
        lateinit var server: StubServer

        /** A message as the push server sends it: its data keys. */
        fun push(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
            // The send time in epoch milliseconds.
            putLong("google.sent_time", System.currentTimeMillis())
            // Each pair becomes a string extra; a repeated key keeps its last value, because
            // putString overwrites.
            data.forEach { (key, value) -> putString(key, value) }
        })

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once before any test in the class.
            server = StubServer().start()
            // Points app.api.base at the server before the service makes any call.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
