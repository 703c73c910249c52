package com.quavivik.services.driver.task

import api.error.BadRequestException
import app.analytics.MixpanelTracker
import app.home.HomeViewModelFactory
import app.model.OfflineTaskRequest
import app.pickup2.PickUpActionViewModelFactory
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDetailViewModelFactory
import app.wrappers.SyncDataViewModelFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quavivik.services.driver.awaitSingle
import com.quavivik.services.driver.data.task.entity.ConfirmationCodeRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest
import com.quavivik.services.driver.data.task.entity.DeliveryFinishWithUploadImageTaskRequest
import com.quavivik.services.driver.domain.task.entity.FilterTaskType
import com.quavivik.services.driver.domain.task.entity.TaskType
import com.quavivik.services.driver.home.LoggedInCourier
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.Courier
import stubserver.StubServer
import stubserver.Task
import stubserver.tasks
import ui.verifypickup.VerifyPickupViewModelFactory

/**
 * The task core's jobs through the use cases that App's own graph hands the task screens'
 * view model factories, against the server stand-in, for a courier signed in as the login screen does.
 */
@RunWith(RobolectricTestRunner::class)
class TaskCoreJobsTest {
    private lateinit var courier: Courier
    private lateinit var pickup: Task
    private lateinit var delivery: Task

    @Before
    fun logInWithTodaysTasks() {
        // Derives a new phone for each test from the couriers already on the shared server: with
        // none yet, 1000 + 0 gives the suffix 1000, and the next test gets 1001, so logins do not
        // collide.
        val phone = "+62812345${1000 + server.state.couriers.size}"
        courier = server.state.addCourier(phone, LoggedInCourier.PASSWORD, "Core Courier")
        pickup = server.state.tasks.add(courier, "PICKUP", "Toko Budi", "Jl. Merdeka 1")
        delivery = server.state.tasks.add(courier, "DELIVERY", "Sari", "Jl. Sudirman 5")
        // Logs in with the same password constant the courier was created with.
        LoggedInCourier.logIn(server, phone)
    }

    /** The home screen's list load: today's tasks from the server, stored, read back from the store. */
    private fun loadTodaysTasks(home: HomeViewModelFactory, type: FilterTaskType) = awaitSingle(
        home.taskListByFilterUseCase.apply { setSearchParams(type.name, null, null, null, null, null, null, null, latitude = 0.0, longitude = 0.0) }
            .execute().firstOrError()).data!!

    @Test
    fun todaysTasksAreLoadedStoredAndReadBackByTypeAndStatus() {
        val home = HomeViewModelFactory(MixpanelTracker())
        assertEquals(2, loadTodaysTasks(home, FilterTaskType.ALL).size)

        // Keys the stored tasks by type. With one pickup and one delivery seeded, each key holds
        // one task; a repeated type would keep only the last.
        val stored = awaitSingle(home.taskListLocalUseCase.execute()).associateBy { it.taskType }
        assertEquals(listOf(pickup.shipmentId, delivery.shipmentId), listOf(stored[TaskType.PICK_UP]?.entityId, stored[TaskType.DELIVERY]?.entityId))
        assertEquals("CRROTW", stored[TaskType.DELIVERY]!!.taskStatus.name)
        // A reload of one type replaces only that type's stored tasks.
        delivery.status = "POD"
        // After the delivery turns POD on the server, a DELIVERY-only reload returns no delivery
        // still at CRROTW.
        assertEquals(0, loadTodaysTasks(home, FilterTaskType.DELIVERY).count { it.isDelivery() && it.taskStatus.name == "CRROTW" })
    }

    @Test
    fun deliveryFinishedOnlineAndPickupCancelledLeaveTheStoreAndReadBackClosed() {
        val home = HomeViewModelFactory(MixpanelTracker())
        loadTodaysTasks(home, FilterTaskType.ALL)
        val screens = TaskDetailViewModelFactory(emptyList())

        // The result carries one status per finished request, and the single request here reports
        // true.
        val finished = awaitSingle(screens.deliveryFinishWithUploadImageTaskUseCase.apply {
            setRequestAndApi(listOf(DeliveryFinishWithUploadImageTaskRequest(data = listOf(DeliveryFinishTaskRequest(delivery.id, "POD")))), true)
        }.execute())
        awaitSingle(screens.cancelPickUpTaskUseCase.apply { buildCancelRequest(pickup.id, "R1", 0.0, 0.0) }.execute())

        assertEquals(listOf(true), finished.map { it.status })
        assertEquals(listOf("POD", "CRRCNC"), listOf(delivery.status, pickup.status))
        // Neither closed task is left in the local store, so reading it back gives an empty list.
        assertEquals(emptyList<Any>(), awaitSingle(home.taskListLocalUseCase.execute()))
    }

    @Test
    fun finishQueuedOfflineIsSentBySyncAndLeavesTheQueue() {
        val screens = TaskDetailViewModelFactory(emptyList())
        val sync = SyncDataViewModelFactory()
        val request = DeliveryFinishWithUploadImageTaskRequest(data = listOf(DeliveryFinishTaskRequest(delivery.id, "DEX")))
        // The request is stored as its Gson JSON in the queue row's params, the form the sync step
        // parses back.
        awaitSingle(screens.saveOfflineTaskRequestUseCase.apply {
            updateOfflinePickupCollect(OfflineTaskRequest(0, Gson().toJson(request), delivery.id, delivery.shipmentId,
                delivery.name, System.currentTimeMillis(), TaskType.DELIVERY))
        }.execute())
        val queued = awaitSingle(sync.getOfflineTaskRequestUseCase.execute())
        assertEquals(listOf(delivery.id), queued.map { it.taskId })
        // Queuing alone sends nothing: the server still holds CRROTW.
        assertEquals("CRROTW", delivery.status)

        awaitSingle(sync.syncTransactionWithImgUseCase.apply {
            // Each queued params is decoded back into the request type it was encoded from before
            // the sync use case sends them.
            updateRequests(queued.map { Gson().fromJson(it.params, DeliveryFinishWithUploadImageTaskRequest::class.java) }, true)
        }.execute())
        assertEquals("DEX", delivery.status)
        // The sync also removes the sent request from the queue.
        assertEquals(0, awaitSingle(sync.getOfflineTaskRequestUseCase.execute()).size)
    }

    @Test
    fun pickupIsConfirmedByTheCustomersCodeAndAWrongCodeIsRefused() {
        // single() holds because the PICKUP filter returns only the one seeded pickup.
        val task = loadTodaysTasks(HomeViewModelFactory(MixpanelTracker()), FilterTaskType.PICKUP).single()
        val screens = TaskDetailViewModelFactory(listOf(task))
        // The verify-pickup factory is built on the confirm view model that the task screens'
        // factory creates for this task.
        val verify = VerifyPickupViewModelFactory(screens.create(TaskConfirmViewModel::class.java)).confirmationCodeUseCase
        // The pickup's own pin on the server is accepted, and the reply names its shipment.
        val confirmed = awaitSingle(verify.apply { setRequest(ConfirmationCodeRequest(pickup.id, pickup.pin)) }.execute())
        assertEquals(pickup.shipmentId, confirmed.shipmentId)

        // A wrong code makes execute fail; runCatching keeps the exception so its body can be
        // checked.
        val refused = runCatching { awaitSingle(verify.apply { setRequest(ConfirmationCodeRequest(pickup.id, "0000")) }.execute()) }
        // The refusal arrives as a BadRequestException whose response message carries the English
        // text.
        assertEquals("Wrong confirmation code", (refused.exceptionOrNull() as BadRequestException).response.message?.en)
    }

    @Test
    fun shipmentTypeStatusAndStoredDetailAreLookedUp() {
        val home = HomeViewModelFactory(MixpanelTracker())
        loadTodaysTasks(home, FilterTaskType.ALL)
        val pickUp = PickUpActionViewModelFactory()

        // Product type and shipment status are looked up by shipment id. The detail lookup by task
        // id follows the load above, which filled the store.
        assertEquals(listOf("REGULAR"), awaitSingle(pickUp.getProductTypeUseCase.apply { setShipmentId(pickup.shipmentId) }.execute()).types)
        assertEquals("CRRBUY", awaitSingle(pickUp.getShipmentStatusUseCase.apply { setShipmentId(pickup.shipmentId) }.execute()).statusId)
        assertEquals("Sari", awaitSingle(home.getTaskDetailUseCase.apply { setTaskId(delivery.id) }.execute()).fullName)
    }

    @Test
    fun proofPhotoFlagsFollowTheRemoteConfig() {
        val screens = TaskDetailViewModelFactory(emptyList())
        // With no override in place, the flag reads true.
        assertEquals(true, awaitSingle(screens.getDEXPhotoIsMandatoryActivate.execute()))
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_dex_photo_is_mandatory" to false))
        // The finally block sets the default back to true, so later tests in the same process read
        // the value they expect.
        try {
            assertEquals(false, awaitSingle(screens.getDEXPhotoIsMandatoryActivate.execute()))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("da_dex_photo_is_mandatory" to true))
        }
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start()
            // One server and its state serve every test in the class; the API base property is set
            // before any login.
            System.setProperty("app.api.base", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
