package com.quavivik.services.driver.transfer

import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.task.entity.TransferTask
import com.quavivik.services.driver.view.transfertask.TransferTaskActivity
import com.quavivik.services.driver.view.transfertask.detail.TransferTaskDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.Transfer
import stubserver.tasks
import stubserver.transfers
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskReceiveFragment
import transfertask.TransferTaskSelectionViewModelFactory
import java.time.Duration

/** Issue 12: the transfer jobs, from the app as it starts (App, its graph) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferTaskJobsTest {

    @Test
    fun receivedTransferIsListedInTheHubAndAcceptingItMovesItsTasks() {
        val requester = server.state.addCourier("+628126000001", "courier123", "Courier Ani")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Mawar", "Jl. Mawar 1")
        val receiver = signIn("+628126000002")
        server.state.transfers += Transfer("TG1", requester.id, receiver.id, "PICKUP", "TF1", listOf(task.id), 600)

        // The home screen's transfer request (and the push) open the hub on the received tab.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        }
        val hub = Robolectric.buildActivity(TransferTaskActivity::class.java,
            Intent(app, TransferTaskActivity::class.java).putExtra("BUNDLE_DATA", true)).setup().get()
        var rows: RecyclerView? = null
        settleUntil {
            rows = fragments(hub.supportFragmentManager.fragments).filterIsInstance<TransferTaskReceiveFragment>()
                .firstOrNull()?.view?.findViewById(R.id.rvTask)
            rows?.findViewHolderForAdapterPosition(0) != null
        }
        val row = rows!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Toko Mawar", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        row.findViewById<TextView>(R.id.tvSeeDetail).performClick()

        val next = shadowOf(app).nextStartedActivity
        assertEquals(TransferTaskDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(TransferTaskDetailActivity::class.java, next).setup().get()
        settleUntil { detail.findViewById<RecyclerView>(R.id.rvTask)?.adapter?.itemCount == 1 }
        detail.findViewById<Button>(R.id.btnAcceptAll).performClick()
        settleUntil { task.courierId == receiver.id }

        assertEquals(receiver.id, task.courierId)
        assertEquals("SUCCESS", server.state.transfers.single { it.groupId == "TG1" }.status)
    }

    @Test
    fun createTransferSendsTheChosenTasksToTheCourierFoundByPhone() {
        val receiver = server.state.addCourier("+628126000004", "courier123", "Courier Budi")
        val requester = signIn("+628126000003")
        val task = server.state.tasks.add(requester, "PICKUP", "Toko Melati", "Jl. Melati 3", quantity = 2)

        // The selection, courier and summary screens share this view model (the factory App's graph fills).
        val transfer = TransferTaskSelectionViewModelFactory().create(CourierTaskViewModel::class.java)
        transfer.loadTasks()
        settleUntil { transfer.taskListLiveData.value?.data != null }
        val tasks = transfer.taskListLiveData.value!!.data!!
        assertEquals(listOf(task.id), tasks.map { it.taskId })
        transfer.loadCourierByPhone("8126000004")
        settleUntil { transfer.courierDetailLiveData.value?.data != null }
        val courier = transfer.courierDetailLiveData.value!!.data!!
        assertEquals("Courier Budi", courier.courierName)

        transfer.submitTransfer(listOf(TransferTask(courierName = courier.courierName, courierId = courier.courierId.toString(),
            courierPhoneNumber = courier.courierPhoneNumber, totalWork = 1, totalKoli = 2, reason = Reason("TF1"), listTransferDetail = tasks)))
        settleUntil { transfer.submitResponseLiveData.value?.status?.name == "SUCCESS" }

        val sent = server.state.transfers.single { it.requesterId == requester.id }
        assertEquals(receiver.id to listOf(task.id), sent.receiverId to sent.taskIds)
    }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun signIn(phone: String) = server.state.addCourier(phone, "courier123", "Courier $phone").also {
        com.quavivik.services.driver.signIn(phone)
    }

    private fun settleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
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
