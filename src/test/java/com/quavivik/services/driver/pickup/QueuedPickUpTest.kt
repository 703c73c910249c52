package com.quavivik.services.driver.pickup

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.nearby.NearbyShipmentsTest.Companion.idle
import com.quavivik.services.driver.view.subscription.SubscriptionDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.WaitingPickUp
import stubserver.pickUps
import stubserver.tasks

/** Issue 9, job 5: a pickup in the courier's queue, opened on its detail screen and accepted, becomes the courier's task. */
@RunWith(RobolectricTestRunner::class)
class QueuedPickUpTest {

    @Test
    fun aQueuedPickupShownFromTheServerAndAcceptedBecomesTheCouriersTask() {
        val courier = signIn(server, "+628127000001")
        val task = server.state.tasks.add(courier, "PICKUP", "Toko Langganan", "Jl. Cempaka 5").also { it.courierId = 0; it.status = "CRRSRC" }
        server.state.pickUps.waiting += WaitingPickUp(task, -6.2, 106.8, queuedFor = courier.id)

        val screen = Robolectric.buildActivity(SubscriptionDetailActivity::class.java,
            Intent().putExtra("SUBSCRIPTION_SHIPMENT_ID", task.shipmentId)).setup().get()
        val sender = screen.findViewById<TextView>(R.id.tvSenderName)
        idle { sender.text.isNotEmpty() }
        assertEquals("Toko Langganan", sender.text.toString())

        screen.findViewById<Button>(R.id.btnAccept).performClick()
        idle { screen.isFinishing }
        assertEquals(1000, shadowOf(screen).resultCode)
        assertEquals(courier.id, task.courierId)
        assertEquals("CRRBUY", task.status)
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
