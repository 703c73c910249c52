package com.quavivik.services.driver.pickup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.mapper.NotificationMapper
import app.notification.TaskPushNotification
import app.pickup2.PickUpAlertManager
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.R
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.pickup.PickUpAlertActivity
import java.time.Instant
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import stubserver.duty
import stubserver.tasks

/**
 * Issue 9, job 1: an offer push, queued for the offer screen as the push handler does, accepted on
 * PickUpAlertActivity's offer list in the running App against the stand-in, becomes the courier's task.
 */
@RunWith(RobolectricTestRunner::class)
class IncomingPickUpOffersTest {

    @Test
    fun anOfferPushedToTheAppIsAcceptedOnTheOfferScreenAndBecomesATask() {
        val courier = signIn(server, "+628124000001")
        server.state.duty(courier).onDuty = true
        val offer = server.state.tasks.add(courier, "PICKUP", "Toko Offer", "Jl. Kenanga 3").also { it.status = "CRRSRC" }
        val now = Instant.now()
        val push = RemoteMessage(Bundle().apply {
            putLong("google.sent_time", now.toEpochMilli())
            mapOf("click_action" to "quavivik://pickup/offer", "shipment_id" to offer.shipmentId, "fullname" to offer.name,
                "address" to offer.address, "shipper_hash" to "null", "expired_at" to now.plusSeconds(120).toString())
                .forEach { (key, value) -> putString(key, value) }
        })
        // What the push handler (MyFirebaseMessagingService, part M, not in the build yet) does with an offer.
        PickUpAlertManager.instance.addAlert(NotificationMapper.map(push) as TaskPushNotification)

        // The device's media player, which plays the offer alarm.
        val context = RuntimeEnvironment.getApplication()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://${context.packageName}/${R.raw.loud_alarm_clock}")),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        val screen = Robolectric.buildActivity(PickUpAlertActivity::class.java, Intent().putParcelableArrayListExtra(
            "EXTRA_PICK_UP", ArrayList(PickUpAlertManager.instance.alerts))).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPickUpOffers)
        waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.getChildAt(0) }.findViewById<Button>(R.id.btAcceptOffer).performClick()

        waitFor { offer.status.takeIf { it == "CRRBUY" && PickUpAlertManager.instance.alerts.isEmpty() } }
        assertTrue(screen.isFinishing)
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
