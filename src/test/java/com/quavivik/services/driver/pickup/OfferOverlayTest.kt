/*
 * Checks the in-app offer bar. With NearbyShipmentActivity open, an offer sent through
 * PickUpAlertReceiver shows a snackbar, and its action starts PickUpAlertActivity with the queued
 * offers. The test signs in against a per-class StubServer, registers the alarm sound with the
 * shadow media player and marks the nearby screen's onboarding steps done before building it. The
 * offer is mapped from push data by NotificationMapper and queued in the PickUpAlertManager
 * singleton, which is emptied before the send and again at the end.
 */
package com.quavivik.services.driver.pickup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import app.mapper.NotificationMapper
import app.nearby3.NearbyShipmentViewModel
import app.nearby3.NearbyShipmentViewModelFactory
import app.notification.TaskPushNotification
import app.pickup2.PickUpAlertManager
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.R
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.broadcastreceiver.PickUpAlertReceiver
import com.quavivik.services.driver.view.nearby.NearbyShipmentActivity
import com.quavivik.services.driver.view.pickup.PickUpAlertActivity
import java.time.Instant
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer

/**
 * An offer broadcast as the push handler sends it, while a screen of the app is open,
 * shows the offer bar over that screen; its OK opens the offer screen with the pending offers.
 */
@RunWith(RobolectricTestRunner::class)
class OfferOverlayTest {

    @Test
    fun anOfferArrivingOverAnOpenScreenShowsTheBarWhoseOkOpensTheOfferScreen() {
        signIn(server, "+628128000001")
        val context = RuntimeEnvironment.getApplication()
        // Registers the alarm resource with the shadow player, 1000 ms long and with no
        // preparation delay, so a player created for it during the test has media to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse("android.resource://${context.packageName}/${R.raw.loud_alarm_clock}")),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        // All four onboarding flags are set through the view model before the screen is built, so
        // it opens with every onboarding step already done.
        NearbyShipmentViewModelFactory().create(NearbyShipmentViewModel::class.java).run {
            setRefreshOnboarded(true); setTabOnboarded(true); setListOnboardedFlag(true); setMoveMarkerOnboarded(true)
        }
        val screen = Robolectric.buildActivity(NearbyShipmentActivity::class.java, Intent()).setup().get()

        val now = Instant.now()
        val push = RemoteMessage(Bundle().apply {
            putLong("google.sent_time", now.toEpochMilli())
            mapOf("click_action" to "quavivik://pickup/offer", "shipment_id" to "SHP9001", "fullname" to "Toko Offer",
                "shipper_hash" to "null", "expired_at" to now.plusSeconds(120).toString()).forEach { (key, value) -> putString(key, value) }
        })
        // The singleton may still hold offers from earlier tests. Clearing it first makes SHP9001
        // the only offer sent.
        PickUpAlertManager.instance.alerts.clear()
        PickUpAlertManager.instance.addAlert(NotificationMapper.map(push) as TaskPushNotification)
        // ArrayList copies the queue, so the receiver is given the list as it stands now rather
        // than the live list.
        PickUpAlertReceiver.send(ArrayList(PickUpAlertManager.instance.alerts))

        // The bar appears asynchronously, so waitFor polls for the snackbar's action button before
        // clicking it.
        waitFor { screen.findViewById<Button>(R.id.snackbar_action) }.performClick()
        val opened = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(PickUpAlertActivity::class.java.name, opened.component!!.className)
        // EXTRA_PICK_UP must hold exactly the one queued offer.
        assertEquals(listOf("SHP9001"), opened.getParcelableArrayListExtra<TaskPushNotification>("EXTRA_PICK_UP")!!.map { it.shipmentId })
        // Empties the shared queue again so that later tests start without this offer.
        PickUpAlertManager.instance.alerts.clear()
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
