package com.quavivik.services.driver.task

import app.courier.task2.TaskConfirmLabels
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules the confirm and finish pages rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskConfirmRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun task(type: TaskType, returnDo: Boolean = false) = CourierTask(
        taskId = 1, taskType = type, taskStatus = TaskStatus.CRROTW, createdAt = "2026-12-15T08:00:00Z",
        remainingAddTime = 0, remainingAddTimeTask = 0
    ).apply { isReturnDO = returnDo }

    /** The finish button names the act: a signed delivery order, a pickup, or a delivery. */
    @Test
    fun confirmButtonFollowsTheTaskAndTheDeliveryOrderPaper() {
        fun text(task: CourierTask, paper: String?) = TaskConfirmLabels(context, task, paper).getConfirmButtonText()
        assertEquals(context.getString(R.string.task_confirm_btn_delivery_order),
            text(task(TaskType.PICK_UP, returnDo = true), "Sudah ditanda tangan"))
        // A return DO whose paper is not signed is delivered, whatever the task type.
        assertEquals(context.getString(R.string.task_confirm_btn_delivery),
            text(task(TaskType.PICK_UP, returnDo = true), "Belum ditanda tangan"))
        assertEquals(context.getString(R.string.task_confirm_btn_pickup), text(task(TaskType.PICKUP_GROUP), null))
        assertEquals(context.getString(R.string.task_confirm_btn_delivery), text(task(TaskType.DELIVERY), null))
    }
}
