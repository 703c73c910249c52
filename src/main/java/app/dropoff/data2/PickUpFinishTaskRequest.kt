/*
 * Body for finishing a pickup task: a task id and a confirmation, plus a nullable reason and a
 * nullable shuttle id.
 */
package app.dropoff.data2

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.ReasonRequest

data class PickUpFinishTaskRequest(
    @SerializedName("task_id")
    val taskId: Long,
    @SerializedName("confirm")
    val confirm: ConfirmRequest,
    @SerializedName("reason")
    val reason: ReasonRequest?,
    @SerializedName("shuttle_id")
    val shuttleId: String?
)
