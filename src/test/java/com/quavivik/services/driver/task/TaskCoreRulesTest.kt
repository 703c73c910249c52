package com.quavivik.services.driver.task

import android.os.Parcel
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
}
