/*
 * Covers pickups waiting in a courier's queue: listing them on the SUBSCRIPTION tab, accepting one
 * on SubscriptionDetailActivity, and rejecting one with a reason. Each task is put on the
 * StubServer with courierId 0 and status CRRSRC, and a WaitingPickUp entry queued for the courier
 * makes it appear in the queue. Robolectric only records started activities. So the detail screen
 * is built by hand from the recorded intent, and its result is handed back to the main screen with
 * receiveResult.
 */
package com.quavivik.services.driver.pickup

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.driver.reason.SubscriptionRejectReasonFragment
import android.widget.TextView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.subscription.SubscriptionDetailActivity
import com.quavivik.services.driver.view.subscription.SubscriptionFragment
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

/** The queue tab lists the courier's queued pickups; one opened on its detail screen and accepted becomes the courier's task and leaves the list; rejected with a reason, it leaves the queue. */
@RunWith(RobolectricTestRunner::class)
class QueuedPickUpTest {

    @Test
    fun theQueueTabListsTheQueuedPickupsAndTheFirstAcceptedOnItsDetailLeavesTheList() {
        val courier = server.state.addCourier("+628127000001", "courier123", "Courier Antri")
        // Both pickups are unassigned and queued for this courier. Keeping the task objects lets
        // the test check their server-side fields after the UI acts.
        val (first, second) = listOf("Toko Langganan", "Toko Kedua").map { name ->
            server.state.tasks.add(courier, "PICKUP", name, "Jl. Cempaka 5").also { it.courierId = 0; it.status = "CRRSRC" }
                .also { server.state.pickUps.waiting += WaitingPickUp(it, -6.2, 106.8, queuedFor = courier.id) }
        }

        // The main screen's shared tab is the queue for a courier who is not KVP.
        val main = signInAndOpenMain(courier.phone)
        val queue = openTab<SubscriptionFragment>(main, R.id.navSubscriptionAndPayroll, "SUBSCRIPTION")
        val rows = queue.requireView().findViewById<RecyclerView>(R.id.rvSubscriptions)
        // The list loads asynchronously, so the first row is taken only once both queued pickups
        // are in the adapter.
        val row = waitFor { rows.findViewHolderForAdapterPosition(0)?.takeIf { rows.adapter!!.itemCount == 2 } }.itemView
        assertEquals("Toko Langganan", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.findViewById<View>(R.id.layoutTaskItem).performClick()

        // The row starts the detail screen for a result. Recorded requests without an explicit
        // component are skipped while polling.
        val opened = waitFor { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.component != null } }
        // Building the activity from the recorded intent is what shows the detail screen here.
        val screen = Robolectric.buildActivity(SubscriptionDetailActivity::class.java, opened.intent).setup().get()
        // The sender name is filled in once the detail has loaded, so accept is not pressed before
        // then.
        waitFor { screen.findViewById<TextView>(R.id.tvSenderName).text.ifEmpty { null } }
        screen.findViewById<Button>(R.id.btnAccept).performClick()
        // Accepting finishes the screen. By then the server task is assigned to this courier with
        // status CRRBUY.
        waitFor { screen.takeIf { it.isFinishing } }
        assertEquals(courier.id to "CRRBUY", first.courierId to first.status)

        // Passes the detail screen's result code to the main screen. After that the list is
        // expected to shrink to the second pickup alone.
        shadowOf(main).receiveResult(opened.intent, shadowOf(screen).resultCode, null)
        val left = waitFor { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvTitle)?.text
            ?.takeIf { rows.adapter!!.itemCount == 1 && it == "Toko Kedua" } }
        assertEquals("Toko Kedua", left.toString())
        // The pickup that was not accepted stays unassigned.
        assertEquals(0L, second.courierId)
    }

    @Test
    fun aQueuedPickupRejectedWithAReasonLeavesTheQueue() {
        val courier = signIn(server, "+628127000002")
        val task = server.state.tasks.add(courier, "PICKUP", "Toko Tolak", "Jl. Kamboja 6").also { it.courierId = 0; it.status = "CRRSRC" }
        server.state.pickUps.waiting += WaitingPickUp(task, -6.2, 106.8, queuedFor = courier.id)
        // The detail screen is opened directly, with only the shipment id extra.
        val screen = Robolectric.buildActivity(SubscriptionDetailActivity::class.java,
            Intent().putExtra("SUBSCRIPTION_SHIPMENT_ID", task.shipmentId)).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.tvSenderName).text.ifEmpty { null } }

        screen.findViewById<Button>(R.id.btnReject).performClick()
        // Reject shows the reason sheet under the tag DIALOG_TASK_REJECT, and waitFor polls until
        // the fragment can be found.
        val sheet = waitFor { screen.supportFragmentManager.findFragmentByTag("DIALOG_TASK_REJECT") as? SubscriptionRejectReasonFragment }
        // The sheet's RecyclerView is measured and laid out by hand so that its first reason row
        // exists as a child before it is clicked.
        waitFor { sheet.view?.findViewById<RecyclerView>(R.id.rvReasonReject)?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }?.getChildAt(0) }
            .findViewById<View>(R.id.llReason).performClick()
        // A reason must be picked before this confirm button sends the rejection.
        sheet.requireView().findViewById<Button>(R.id.btnRejectTask).performClick()

        waitFor { screen.takeIf { it.isFinishing } }
        // The screen finishes with result code 1001, and the server task ends as CRRCNC with no
        // courier.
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
