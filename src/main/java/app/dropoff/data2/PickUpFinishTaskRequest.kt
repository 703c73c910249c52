package app.dropoff.data2

import c8.c_2
import com.quavivik.services.driver.data.task.entity.ReasonRequest

/**
 * reason and shuttleId may be null; taskId and confirm are always required.
 */
data class PickUpFinishTaskRequest(
    @c_2("task_id")
    val taskId: Long,
    @c_2("confirm")
    val confirm: ConfirmRequest,
    @c_2("reason")
    val reason: ReasonRequest?,
    @c_2("shuttle_id")
    val shuttleId: String?
)
