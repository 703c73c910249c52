package com.quavivik.services.driver.task

import android.os.Parcel
import androidx.room.Room
import com.quavivik.services.driver.data.RoomDatabase
import org.robolectric.RuntimeEnvironment
import app.mapper.CourierTaskMapper
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.CourierTaskResponse
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.HistoryDexReason
import com.quavivik.services.driver.domain.task.entity.ProductType
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules of the task core that the task screens rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskCoreRulesTest {

    /** A task goes from the list to its detail screen as a parcel: its hand-written layout must read back whole. */
    @Test
    fun taskWithShipmentsAndDexReasonSurvivesTheParcel() {
        val task = CourierTask(taskId = 7, taskType = TaskType.DELIVERY, taskStatus = TaskStatus.CRROTW,
            createdAt = "2026-12-15T08:00:00Z", remainingAddTime = 5, remainingAddTimeTask = 0).apply {
            entityId = "PKG1007"
            quantity = 2
            shipmentList = mutableListOf(TaskBundleShipment("SHP1", TaskStatus.CRRPIC, ProductType.OTHER, 2, 1.5,
                "Jl. Merdeka 1", recipientName = "Budi", rawShipmentId = "SHP1", groupId = null))
            historyDexReason = HistoryDexReason(reason = "Address not found", historyType = "DEX", createAt = "2026-12-15")
        }
        val parcel = Parcel.obtain()
        task.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertEquals(task, CourierTask.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }

    /** Today's tasks come from the server as responses: a COD delivery maps to a COD delivery task, sorted after pickups. */
    @Test
    fun serverDeliveryResponseMapsToTaskWithItsFlagsAndSort() {
        val json = """{"task_id":3,"task_type":"DELIVERY","status_id":"CRROTW","created_at":"2026-12-15T08:00:00Z",
            "time_limit":0,"total_time_limit":0,"shipment_id":"PKG3","group_id":"","detail":{"package_id":"PKG3",
            "quantity":2,"gross_weight":1.0,"volume_weight":1.0,"product_type":"REGPACK","recipient_name":"Sari",
            "recipient_address":"Jl. Sudirman 5","recipient_phone":"0800","note":"","is_cod":true,"is_return_do":false,
            "is_allow_cod_reject":true,"is_cod_reject":false,"history_created_at":"2026-12-15","cod_value":15000}}"""
        val task = CourierTaskMapper.map(Gson().fromJson(json, CourierTaskResponse::class.java))

        assertEquals(listOf(TaskType.DELIVERY, TaskStatus.CRROTW, "PKG3", "Sari", true, true, 15000.0),
            listOf(task.taskType, task.taskStatus, task.entityId, task.fullName, task.isCOD, task.isAllowCodReject, task.codValue))
        assertEquals(true, task.sort > 4.0)

        // A delivery has no shipment list: the task store keeps it as none.
        val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), RoomDatabase::class.java)
            .allowMainThreadQueries().build()
        database.getCourierTaskDao().replaceAllTasks(listOf(task))
        val stored = database.getCourierTaskDao().getTasks().blockingGet().single()
        assertEquals(listOf("PKG3", null), listOf(stored.entityId, stored.shipmentList))
        database.close()
    }

    /** A pickup of a TKLP group lists its parcels as marketplace groups, as a T1 or B1 group does. */
    @Test
    fun tklpGroupPickupKeepsItsParcelsAsMarketplaceGroups() {
        val json = """{"task_id":4,"task_type":"PICKUP","status_id":"CRRBUY","created_at":"2026-12-15T08:00:00Z",
            "time_limit":0,"total_time_limit":0,"detail":{"shipment_id":"SHP4","group_id":"TKLP0004","fullname":"Toko",
            "shipment_list":[{"shipment_id":"SHP4","status_id":"CRRBUY","address":"Jl. Melati 4","group_id":""}]}}"""
        val task = CourierTaskMapper.map(Gson().fromJson(json, CourierTaskResponse::class.java))

        assertEquals(listOf(listOf("SHP4"), true), listOf(task.tasksGroup?.map { it.shipmentId }, task.isMarketplaceGroup()))
    }
}
