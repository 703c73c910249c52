package com.quavivik.services.driver.transfer

import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.allFragments
import com.quavivik.services.driver.nextScreen
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.broadcastreceiver.TransferTaskNotificationReceiver
import com.quavivik.services.driver.domain.task.entity.TransferTaskNotificationModel
import app.mapper.NotificationMapper
import com.google.firebase.messaging.RemoteMessage
import android.os.Bundle
import com.quavivik.services.driver.signIn
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.view.transfertask.TransferTaskActivity
import com.quavivik.services.driver.view.transfertask.history.HistoryTransferActivity
import com.quavivik.services.driver.view.transfertask.detail.TransferTaskDetailActivity
import android.app.Activity
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier
import com.quavivik.services.driver.domain.task.entity.CourierTaskFilter
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.view.transfertask.changeCourier.ChangeCourierActivity
import com.quavivik.services.driver.view.transfertask.multiple.MultipleTransferTaskActivity
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.history2.HistoryTransferFragment
import stubserver.StubServer
import stubserver.Transfer
import stubserver.tasks
import stubserver.transfers
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskReceiveFragment
import transfertask.TransferTaskSelectionViewModelFactory

/** Issue 12: the transfer jobs, from the app as it starts (App, its graph) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferTaskJobsTest {

    @Test
    fun receivedTransferIsListedInTheHubAndAcceptingItMovesItsTasks() {
        val requester = server.state.addCourier("+628126000001", "courier123", "Courier Ani")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Mawar", "Jl. Mawar 1")
        val receiver = signIn(server, "+628126000002")
        server.state.transfers += Transfer("TG1", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id), 600)

        // The home screen's transfer request (and the push) open the hub on the received tab.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java,
            Intent(app, TransferTaskActivity::class.java).putExtra("BUNDLE_DATA", true)).setup().get()
        val row = waitFor {
            hub.allFragments().filterIsInstance<TransferTaskReceiveFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.rvTask)?.findViewHolderForAdapterPosition(0)
        }.itemView
        assertEquals("Toko Mawar", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.findViewById<TextView>(R.id.tvSeeDetail).performClick()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(TransferTaskDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(TransferTaskDetailActivity::class.java, next).setup().get()
        waitFor { detail.findViewById<RecyclerView>(R.id.rvTask)?.adapter?.takeIf { it.itemCount == 1 } }
        detail.findViewById<Button>(R.id.btnAcceptAll).performClick()
        waitFor { task.takeIf { it.courierId == receiver.id } }

        assertEquals(receiver.id, task.courierId)
        assertEquals("SUCCESS", server.state.transfers.single { it.groupId == "TG1" }.status)
    }

    @Test
    fun createTransferSendsTheChosenTasksToTheCourierFoundByPhone() {
        val receiver = server.state.addCourier("+628126000004", "courier123", "Courier Budi")
        val requester = signIn(server, "+628126000003")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Melati", "Jl. Melati 3", quantity = 2)

        // The selection, courier and summary screens share this view model (the factory App's graph fills).
        val transfer = TransferTaskSelectionViewModelFactory().create(CourierTaskViewModel::class.java)
        transfer.loadTasks()
        val tasks = waitFor { transfer.taskListLiveData.value?.data }
        assertEquals(listOf(task.id), tasks.map { it.taskId })
        transfer.loadCourierByPhone("8126000004")
        val courier = waitFor { transfer.courierDetailLiveData.value?.data }
        assertEquals("Courier Budi", courier.courierName)

        transfer.submitTransfer(listOf(TransferTask(courierName = courier.courierName, courierId = courier.courierId.toString(),
            courierPhoneNumber = courier.courierPhoneNumber, totalWork = 1, totalKoli = 2, reason = Reason("TF1"), listTransferDetail = tasks)))
        waitFor { transfer.submitResponseLiveData.value?.status?.takeIf { it.name == "SUCCESS" } }

        val sent = server.state.transfers.single { it.requesterId == requester.id }
        assertEquals(receiver.id to listOf(task.id), sent.receiverId to sent.taskIds)
    }

    @Test
    fun transferHistoryOpenedFromTheHubListsTheDaysTransfersWithTheirState() {
        val receiver = server.state.addCourier("+628126000006", "courier123", "Courier Cici")
        val requester = signIn(server, "+628126000005")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Kenanga", "Jl. Kenanga 5")
        server.state.transfers += Transfer("TG7", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id), 600)

        val app = RuntimeEnvironment.getApplication()
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java, Intent(app, TransferTaskActivity::class.java)).setup().get()
        waitFor { hub.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuhistory)?.actionView }.findViewById<View>(R.id.btnHistory).performClick()
        val history = Robolectric.buildActivity(HistoryTransferActivity::class.java, nextScreen()).setup().get()

        val row = waitFor {
            history.allFragments().filterIsInstance<HistoryTransferFragment>().firstNotNullOfOrNull {
                it.view?.findViewById<RecyclerView>(R.id.rvHistory)?.findViewHolderForAdapterPosition(0)
            }
        }.itemView
        assertEquals(task.shipmentId, row.findViewById<TextView>(R.id.tvShipmentIdHistory).text.toString())
        assertEquals("Menunggu", row.findViewById<TextView>(R.id.tvStatusHistory).text.toString())
    }

    @Test
    fun aTransferRequestPushedToTheCourierOpensTheHubOnTheReceivedTab() {
        server.state.addCourier("+628126000007", "courier123", "Courier Dedi")
        signInAndOpenMain("+628126000007")
        val push = RemoteMessage(Bundle().apply {
            mapOf("click_action" to "quavivik://transfer-task/pickup/request", "title" to "Transfer request", "body" to "Courier Ani asks",
                "task_group_id" to "7", "actor" to "RECEIVER", "transfer_type" to "PICKUP").forEach { (key, value) -> putString(key, value) }
        })
        // What the push handler (MyFirebaseMessagingService, not in the build yet) does with it.
        TransferTaskNotificationReceiver.send(NotificationMapper.map(push) as TransferTaskNotificationModel)

        val opened = waitFor { nextScreen()?.takeIf { it.component?.className == TransferTaskActivity::class.java.name } }
        assertEquals(true, opened.getBooleanExtra("BUNDLE_DATA", false))
    }

    @Test
    fun changeCourierFromTheTransferSummaryHandsTheChosenCourierBack() {
        server.state.addCourier("+628126000009", "courier123", "Courier Eka")
        signIn(server, "+628126000008")
        // The transfer summary's change-courier button opens the screen for the transfer's task type.
        val screen = Robolectric.buildActivity(ChangeCourierActivity::class.java, Intent()
            .putExtra("TASK_FILTER_INTENT", CourierTaskFilter(TaskType.PICK_UP.piority))).setup().get()
        val row = waitFor { screen.findViewById<RecyclerView>(R.id.rvCourier)?.findViewHolderForAdapterPosition(0) }.itemView
        row.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val picked = shadowOf(screen).resultIntent.getParcelableExtra<TransferTaskCourier>("COURIER_SELECTED")!!
        assertEquals(server.state.couriers.first { it.id.toInt() == picked.courierId }.fullName, picked.courierName)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun multipleTransferPicksACourierThenTheirTasksAndHandsTheNewTransferBack() {
        val requester = signIn(server, "+628126000010")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Seroja", "Jl. Seroja 2", quantity = 3)
        // The transfer summary's "add a transfer" opens the screen for pickups.
        val screen = Robolectric.buildActivity(MultipleTransferTaskActivity::class.java, Intent()
            .putExtra("MULTIPLE_IS_PICKUP", true)).setup().get()
        waitFor { screen.findViewById<RecyclerView>(R.id.rvCourier)?.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        waitFor { screen.findViewById<RecyclerView>(R.id.rvTask)?.findViewHolderForAdapterPosition(0) }.itemView
            .findViewById<View>(R.id.layoutTaskItem).performClick()
        screen.findViewById<View>(R.id.btnSelect).performClick()

        assertEquals(2291, shadowOf(screen).resultCode)
        val transfer = shadowOf(screen).resultIntent.getParcelableArrayExtra("TASK_SELECTED")!!.single() as TransferTask
        assertEquals(listOf(task.id) to 3, transfer.listTransferDetail.map { it.taskId } to transfer.totalKoli)
    }

    companion object {
        private lateinit var server: StubServer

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
