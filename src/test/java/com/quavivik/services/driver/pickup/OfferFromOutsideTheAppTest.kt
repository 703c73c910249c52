/*
 * Drives three ways a courier meets a pickup offer outside the app's screens: the accept and
 * reject broadcasts of the offer notification, and the floating bubble service. Each test builds
 * its offer the way NotificationMapper maps a push message into a TaskPushNotification and queues
 * it in the PickUpAlertManager singleton where needed. It then calls the receiver or service
 * directly. One StubServer per class takes the app's API calls, and its address is set through the
 * app.api.base property before any test runs.
 */
package com.quavivik.services.driver.pickup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.mapper.NotificationMapper
import app.notification.TaskPushNotification
import app.pickup2.PickUpAlertManager
import com.google.firebase.messaging.RemoteMessage
import com.quavivik.services.driver.R
import com.quavivik.services.driver.broadcastreceiver.BubbleNotifOfferReceiver
import com.quavivik.services.driver.broadcastreceiver.PickUpOfferActionReceiver
import com.quavivik.services.driver.service.FloatingControlService
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.view.splash.SplashActivity
import com.quavivik.services.driver.waitFor
import java.time.Instant
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubserver.StubServer
import stubserver.duty
import stubserver.tasks

/**
 * An offer answered from outside the app: the offer notification's accept and
 * reject buttons (the broadcasts the push handler puts on them, to PickUpOfferActionReceiver with
 * the use cases ServiceComponent injects) and the floating bubble (FloatingControlService, fed by
 * BubbleNotifOfferReceiver).
 */
@RunWith(RobolectricTestRunner::class)
class OfferFromOutsideTheAppTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The manager is a process-wide singleton, so its queue and current alert are emptied after
     * each test to keep one test's offer out of the next.
     */
    @After
    fun noOffersLeft() = PickUpAlertManager.instance.run { alerts.clear(); currentAlert = null }

    @Test
    fun acceptOnTheOfferNotificationMakesTheOfferTheCouriersTask() {
        val courier = signIn(server, "+628124100001")
        server.state.duty(courier).onDuty = true
        // The server task starts as CRRSRC so that the accept can be seen as a change to CRRBUY.
        val offer = server.state.tasks.add(courier, "PICKUP", "Toko Notif", "Jl. Dahlia 1").also { it.status = "CRRSRC" }
        // The offer must also sit in the manager's queue, because the wait below only ends once
        // the accept has emptied that queue.
        val alert = offerPush(offer.shipmentId, offer.name).also { PickUpAlertManager.instance.addAlert(it) }

        // Android constructs the receiver when the button's broadcast arrives.
        PickUpOfferActionReceiver().onReceive(app, button("com.quavivik.services.driver.PICK_UP_ACCEPT_ACTION", alert))

        // The accept completes asynchronously. waitFor polls until the status change and the empty
        // queue are both visible, and the assertion then checks the status on its own.
        waitFor { offer.status.takeIf { it == "CRRBUY" && PickUpAlertManager.instance.alerts.isEmpty() } }
        assertEquals("CRRBUY", offer.status)
    }

    @Test
    fun rejectOnTheOfferNotificationOpensTheAppWithTheOfferToAnswer() {
        val alert = offerPush("SHP7002", "Toko Tolak")

        // Rejecting needs no server task here. The test checks only that the offer becomes the
        // manager's current alert and that the splash screen is started.
        PickUpOfferActionReceiver().onReceive(app, button("com.quavivik.services.driver.PICK_UP_REJECT_ACTION", alert))

        assertEquals("SHP7002", PickUpAlertManager.instance.currentAlert?.shipmentId)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theBubbleShowsAnOfferThatArrives() {
        // The offer is queued before the service starts, which is why the badge below is expected
        // to read 1.
        PickUpAlertManager.instance.addAlert(offerPush("SHP7003", "Toko Bubble"))
        // The account screen's bubble switch starts the service with a plain intent.
        val service = Robolectric.buildService(FloatingControlService::class.java).create().startCommand(0, 1).get()
        // The service adds its bubble to the shadow window manager, and single() fails unless
        // exactly one view was added.
        val bubble = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views.single()

        // The bubble is updated asynchronously after this static send, so the name view is polled
        // until it is no longer empty.
        BubbleNotifOfferReceiver.sendOfferNotification("Toko Bubble", "2 km away", false)

        waitFor { bubble.findViewById<TextView>(R.id.tvCustNameOffer).text.ifEmpty { null } }
        assertEquals("Toko Bubble", bubble.findViewById<TextView>(R.id.tvCustNameOffer).text.toString())
        assertEquals("1", bubble.findViewById<TextView>(R.id.tvNotificationsBadge).text.toString())
        assertEquals(View.VISIBLE, bubble.findViewById<View>(R.id.llContentBubbleOffer).visibility)
    }

    /** An offer as the push handler maps it from its push message. */
    private fun offerPush(shipmentId: String, name: String): TaskPushNotification {
        // One Instant is used for the sent time and for the expiry, so every offer expires 120
        // seconds after it was sent.
        val now = Instant.now()
        // The cast fails the test if the mapper does not produce a TaskPushNotification for the
        // pickup offer click action.
        return NotificationMapper.map(RemoteMessage(Bundle().apply {
            putLong("google.sent_time", now.toEpochMilli())
            mapOf("click_action" to "quavivik://pickup/offer", "shipment_id" to shipmentId, "fullname" to name,
                "address" to "Jl. Dahlia 1", "shipper_hash" to "null", "expired_at" to now.plusSeconds(120).toString())
                .forEach { (key, value) -> putString(key, value) }
        })) as TaskPushNotification
    }

    /** The broadcast a button of the offer notification sends (MyFirebaseMessagingService's buildAcceptAction/buildRejectAction). */
    private fun button(action: String, offer: TaskPushNotification) =
        Intent(app, PickUpOfferActionReceiver::class.java).setAction(action).putExtra("PICK_UP_OFFER", offer)

    companion object {
        // Set in startServer before any test, and read by the tests and by signIn.
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Points the app's API base at the local server for every test in this class.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
