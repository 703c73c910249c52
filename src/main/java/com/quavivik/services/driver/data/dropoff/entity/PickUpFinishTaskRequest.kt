/*
 * Request body that Gson serializes when a pick-up task is finished, carrying the task id, a
 * confirmation, and an optional reason and shuttle id.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import com.quavivik.services.driver.data.task.entity.ReasonRequest

@Keep
data class PickUpFinishTaskRequest(
    @SerializedName("task_id")
    var taskId: Long = 0,

    @SerializedName("confirm")
    var confirm: ConfirmRequest,

    @SerializedName("reason")
    var reason: ReasonRequest? = null,

    @SerializedName("shuttle_id")
    var shuttleId: String? = null,
)
