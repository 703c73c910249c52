/*
 * Drives the main screen's Sync tab against a stub server. Each test seeds couriers and tasks on
 * the server, queues results through the task screens' own save use case, and opens the tab with
 * syncTabWith. The tests then tap the manual sync button through tapSync. Rows are read from the
 * views the list has laid out fully inside its bounds. Later checks use three sources: the
 * server-side task statuses, the local queue read back through the sync use case, and the view
 * model's sync result. One server serves the whole class, so each test signs in a courier with its
 * own phone number.
 */
package com.quavivik.services.driver.sync

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.platform.app.InstrumentationRegistry
import app.model.OfflineTaskRequest
import app.result.ResourceStatus
import app.task.confirm.TaskDetailViewModelFactory
import app.ui.binding.ItemSyncDataBinding
import app.wrappers.DeliverySyncViewModel
import app.wrappers.SyncDataViewModelFactory
import com.quavivik.services.driver.R
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.broadcastreceiver.SyncDataSuccessBroadcast
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.openTab
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.task.screens.TaskScreens.settleUntil
import com.quavivik.services.driver.view.sync.SyncDataFragment
import com.quavivik.services.driver.waitFor
import com.quavivik.services.driver.widget.CustomIconDialog
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.Task
import stubserver.tasks

/**
 * The main screen's Sync tab lists the task results saved offline (queued as the
 * finish screens queue them with no network), each drawn as a row under the tab's header, and uploads
 * them on demand; the one the server refuses stays queued, and the tab shows its error bar.
 */
@RunWith(RobolectricTestRunner::class)
class SyncDataTabTest {

    /** The courier's results queued through the finish screens' own use case, and the Sync tab open on them. */
    private fun syncTabWith(phone: String, vararg results: Triple<Long, String, String>): SyncDataFragment {
        // The main activity opened here is the one the Sync tab is later opened in.
        val main = signInAndOpenMain(phone)
        val queue = TaskDetailViewModelFactory(emptyList()).saveOfflineTaskRequestUseCase
        results.forEach { (taskId, entity, name) ->
            queue.updateOfflinePickupCollect(OfflineTaskRequest(0, "{\"task_id\":$taskId,\"status_id\":\"POD\",\"confirm\":{\"person_name\":\"$name\"}}",
                taskId, entity, name, System.currentTimeMillis(), TaskType.DELIVERY))
            // Each save is awaited before the next. The one use case is reused and given a new
            // request before each execute.
            awaitSingle(queue.execute())
        }
        // The courier has seen the tab's walkthrough before.
        SyncDataViewModelFactory().syncDataOnboardingIsShowBeforeUseCase.clearOfflineRequests()
        // openTab is given the tab's menu id and the tag under which the fragment is looked up.
        return openTab(main, R.id.navSyncData, "SYNC_DATA")
    }

    /** The rows drawn inside the list, under the tab's header. */
    private fun rows(sync: SyncDataFragment) = sync.getBinding().rvSyncData.run {
        (0 until childCount).map { getChildAt(it) }.filter { it.height > 0 && it.bottom <= height }
            .map { ItemSyncDataBinding.bind(it).run { "${tvName.text} ${tvId.text}" } }
    }

    /**
     * Waits until the manual sync button is found on the activity and is enabled, then clicks it.
     */
    private fun tapSync(sync: SyncDataFragment) =
        waitFor { sync.requireActivity().findViewById<TextView>(R.id.btnSyncManual)?.takeIf { it.isEnabled } }.performClick()

    @Test
    fun syncTabListsTheQueuedResultsAndEmptiesOnceTheyAreUploaded() {
        // A phone number not used by the other tests, since the server state outlives each test.
        val courier = server.state.addCourier("+628190000003", "courier123", "Courier Sync")
        val tasks = listOf("Ani", "Budi").map { server.state.tasks.add(courier, "DELIVERY", it, "Jl. Mawar 1") }
        val sync = syncTabWith(courier.phone, *tasks.map { Triple(it.id, it.shipmentId, it.name) }.toTypedArray())
        // settleUntil keeps giving the UI time until two rows are drawn. The expected list is each
        // task's name and shipment id, in seeding order, joined as the rows helper joins them.
        assertEquals(tasks.map { "${it.name} ${it.shipmentId}" }, settleUntil { rows(sync).takeIf { it.size == 2 } })

        tapSync(sync)
        waitFor { tasks.takeIf { all -> all.all { it.status == "POD" } } }
        // After the upload the tab shows its empty layout in place of the list.
        settleUntil { sync.getBinding().takeIf { it.layoutEmpty.root.isShown && !it.rvSyncData.isShown } }
    }

    @Test
    fun aResultTheServerRefusesStaysQueuedUnderTheErrorBar() {
        val courier = server.state.addCourier("+628190000004", "courier123", "Courier Sync")
        val delivered = server.state.tasks.add(courier, "DELIVERY", "Ani", "Jl. Mawar 1")
        // Task 999 is none of the courier's.
        val sync = syncTabWith(courier.phone, Triple(delivered.id, delivered.shipmentId, "Ani"), Triple(999L, "PKG9999", "Budi"))

        // This upload has one accepted and one refused result: the seeded task reaches POD while
        // task 999 fails.
        tapSync(sync)
        waitFor { delivered.status.takeIf { it == "POD" } }
        // The snackbar inside the error coordinator must carry the push-failed string.
        assertEquals(sync.getString(R.string.sync_data_push_fail_try_again),
            settleUntil { sync.getBinding().coordinatorError.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() })
        // Only the refused result is left in the queue, found by its entity id.
        assertEquals("PKG9999", awaitSingle(SyncDataViewModelFactory().getOfflineTaskRequestUseCase.execute()).single().entityId)

        // Once the server takes it, the next upload reports success, not the earlier upload's failure.
        val budi = Task(999L, courier.id, "DELIVERY", "PKG9999", "Budi", "Jl. Mawar 2").also { server.state.tasks.tasks += it }
        // Now that task 999 exists on the server for this courier, the second upload sends the
        // left-over result.
        tapSync(sync)
        waitFor { budi.status.takeIf { it == "POD" } }
        // ViewModelProvider returns the instance already held in the fragment's store for this
        // class, if there is one, so the result read here is the tab's own.
        val result = ViewModelProvider(sync, SyncDataViewModelFactory())[DeliverySyncViewModel::class.java].getSyncResult()
        // LOADING values are skipped; a failure left over from the first upload would make this
        // check fail.
        assertEquals(ResourceStatus.SUCCESS, settleUntil { result.value?.status?.takeIf { it != ResourceStatus.LOADING } })
    }

    @Test
    fun theSuccessDialogStillClosesWhenTheCourierLeavesTheAppMeanwhile() {
        val courier = server.state.addCourier("+628190000005", "courier123", "Courier Sync")
        val task = server.state.tasks.add(courier, "DELIVERY", "Citra", "Jl. Mawar 1")
        val sync = syncTabWith(courier.phone, Triple(task.id, task.shipmentId, task.name))
        tapSync(sync)
        val main = sync.requireActivity()
        // Finds the success dialog among the activity's fragments once it is actually showing.
        val success = waitFor { main.supportFragmentManager.fragments.filterIsInstance<CustomIconDialog>().firstOrNull { it.dialog?.isShowing == true } }
        // The app goes to the background before the dialog's timed close, which then comes.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, Bundle())
        // Moves the main looper clock on three seconds so the dialog's timed close runs after the
        // state save; the dialog must still end up hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(success.dialog?.isShowing == true)
    }

    @Test
    fun aSyncSuccessListenerMadeOnAStartedScreenHearsTheSuccess() {
        // setup() takes the plain activity through create, start and resume, which is the case
        // under test.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var heard = 0
        // Made on a screen already created: it listens at once.
        SyncDataSuccessBroadcast(screen.get(), screen.get().lifecycle) { heard++ }
        // sendBroadcastSync delivers on this thread before it returns, so the count can be checked
        // right after.
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcastSync(Intent("action_sync_data_success"))
        assertEquals(1, heard)
        // Runs the rest of the lifecycle so the activity is destroyed before the test ends.
        screen.pause().stop().destroy()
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
