/*
 * Checks, against a stub server, that a task result saved to the offline queue is uploaded after a
 * connectivity broadcast. The test turns the online-sync flag on, seeds one delivery task, signs
 * in and queues a result through the task screens' factory. It then broadcasts a connectivity
 * change and takes the START_ONLINE_SYNC intent from those the application recorded as started. It
 * runs AutoSyncService by hand with that intent, because Robolectric records started services
 * instead of running them.
 */
package com.quavivik.services.driver.sync

import android.content.Intent
import app.model.OfflineTaskRequest
import app.task.confirm.TaskDetailViewModelFactory
import app.wrappers.SyncDataViewModelFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.service.AutoSyncService
import com.quavivik.services.driver.signInAndOpenMain
import com.quavivik.services.driver.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import stubserver.tasks

/**
 * A task result queued while offline (as the finish screens queue it with no
 * network) is uploaded once the network is back: the main screen hears the connectivity change and,
 * with the online sync on, starts AutoSyncService's online sync.
 */
@RunWith(RobolectricTestRunner::class)
class FinishOfflineTest {

    @Test
    fun queuedResultIsUploadedWhenTheNetworkIsBack() {
        // Sets the flag through remote config defaults, which the remote config reads when it has
        // no fetched value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_online_sync_data" to true))
        val courier = server.state.addCourier("+628190000004", "courier123", "Courier Offline")
        val delivered = server.state.tasks.add(courier, "DELIVERY", "Budi", "Jl. Melati 2")
        val main = signInAndOpenMain(courier.phone)
        val queue = TaskDetailViewModelFactory(emptyList()).saveOfflineTaskRequestUseCase
        // The queued params name this task and the status POD, which the final checks look for on
        // the server.
        queue.updateOfflinePickupCollect(OfflineTaskRequest(0, "{\"task_id\":${delivered.id},\"status_id\":\"POD\",\"confirm\":{\"person_name\":\"Budi\"}}",
            delivered.id, delivered.shipmentId, "Budi", System.currentTimeMillis(), TaskType.DELIVERY))
        awaitSingle(queue.execute())

        main.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        val app = shadowOf(main.application)
        // Drains the recorded started-service intents until one carries the START_ONLINE_SYNC
        // action; the lambda yields null until that intent shows up.
        val online = waitFor { generateSequence { app.nextStartedService }.firstOrNull { it.action == "START_ONLINE_SYNC" } }
        // Creates the service and delivers the found intent with flags 0 and start id 1.
        Robolectric.buildService(AutoSyncService::class.java, online).create().startCommand(0, 1)

        waitFor { delivered.status.takeIf { it == "POD" } }
        // The upload must also empty the local queue, read here through the sync screen's own use
        // case.
        waitFor { awaitSingle(SyncDataViewModelFactory().getOfflineTaskRequestUseCase.execute()).takeIf { it.isEmpty() } }
        assertEquals("POD", delivered.status)
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // Points the app's API base at the stub server before any test signs in. It is set
            // once per class, so every test shares one server and its state.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
