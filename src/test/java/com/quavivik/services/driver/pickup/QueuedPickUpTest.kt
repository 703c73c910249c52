package com.quavivik.services.driver.pickup

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.driver.reason.SubscriptionRejectReasonFragment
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

/** Issue 9, job 5: a pickup in the courier's queue, opened on its detail screen: accepted, it becomes the courier's task; rejected with a reason, it leaves the queue. */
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

    @Test
    fun aQueuedPickupRejectedWithAReasonLeavesTheQueue() {
        val courier = signIn(server, "+628127000002")
        val task = server.state.tasks.add(courier, "PICKUP", "Toko Tolak", "Jl. Kamboja 6").also { it.courierId = 0; it.status = "CRRSRC" }
        server.state.pickUps.waiting += WaitingPickUp(task, -6.2, 106.8, queuedFor = courier.id)
        val screen = Robolectric.buildActivity(SubscriptionDetailActivity::class.java,
            Intent().putExtra("SUBSCRIPTION_SHIPMENT_ID", task.shipmentId)).setup().get()
        idle { screen.findViewById<TextView>(R.id.tvSenderName).text.isNotEmpty() }

        screen.findViewById<Button>(R.id.btnReject).performClick()
        lateinit var sheet: SubscriptionRejectReasonFragment
        lateinit var reasons: RecyclerView
        idle { sheet = screen.supportFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? SubscriptionRejectReasonFragment ?: return@idle false
            reasons = sheet.view?.findViewById(R.id.rvReasonReject) ?: return@idle false
            reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1920); reasons.childCount > 0 }
        reasons.getChildAt(0).findViewById<View>(R.id.llReason).performClick()
        sheet.requireView().findViewById<Button>(R.id.btnRejectTask).performClick()

        idle { screen.isFinishing }
        assertEquals(1001, shadowOf(screen).resultCode)
        assertEquals("CRRCNC", task.status)
        assertEquals(0L, task.courierId)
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
