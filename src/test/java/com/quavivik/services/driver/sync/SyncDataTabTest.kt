package com.quavivik.services.driver.sync

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.OfflineTaskRequest
import app.task.confirm.TaskDetailViewModelFactory
import app.wrappers.SyncDataViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.view.sync.SyncDataFragment
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import stubserver.tasks

/**
 * Issue 18, job 1: the main screen's Sync tab lists the task results saved offline (queued as the
 * finish screens queue them with no network) and uploads them on demand; the one the server refuses
 * stays listed.
 */
@RunWith(RobolectricTestRunner::class)
class SyncDataTabTest {

    @Test
    fun syncTabUploadsTheQueuedResultsAndKeepsTheRefusedOne() {
        val courier = server.state.addCourier("+628190000003", "courier123", "Courier Sync")
        val delivered = server.state.tasks.add(courier, "DELIVERY", "Ani", "Jl. Mawar 1")
        val main = signInAndOpenMain(courier.phone)

        // Queued through the finish screens' own use case; task 999 is none of the courier's.
        val queue = TaskDetailViewModelFactory(emptyList()).saveOfflineTaskRequestUseCase
        listOf(delivered.id to delivered.shipmentId, 999L to "PKG9999").forEach { (taskId, entity) ->
            queue.updateOfflinePickupCollect(OfflineTaskRequest(0, "{\"task_id\":$taskId,\"status_id\":\"POD\",\"confirm\":{\"person_name\":\"Ani\"}}",
                taskId, entity, "Ani", System.currentTimeMillis(), TaskType.DELIVERY))
            awaitSingle(queue.execute())
        }
        // The courier has seen the tab's walkthrough before.
        SyncDataViewModelFactory().syncDataOnboardingIsShowBeforeUseCase.clearOfflineRequests()

        val sync = openTab<SyncDataFragment>(main, R.id.navSyncData, "SYNC_DATA")
        val list = sync.requireView().findViewById<RecyclerView>(R.id.rvSyncData)
        waitFor { list.adapter?.itemCount?.takeIf { it == 2 } }

        waitFor { main.findViewById<TextView>(R.id.btnSyncManual)?.takeIf { it.isEnabled } }.performClick()
        waitFor { delivered.status.takeIf { it == "POD" } }
        val left = waitFor {
            awaitSingle(SyncDataViewModelFactory().getOfflineTaskRequestUseCase.execute()).takeIf { it.size == 1 }
        }
        assertEquals("PKG9999", left.single().entityId)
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
