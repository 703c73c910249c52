/*
 * Gson-mapped request body for cancelling a task, reusing the location type nested in
 * DeliveryFinishTaskRequest.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.task.entity.DeliveryFinishTaskRequest.LocationRequest

/**
 * taskId defaults to 0L and proofs to null; with Gson's default settings a null proofs list is
 * left out of the JSON.
 */
data class CancelTaskRequest(
    @SerializedName("task_id")
    var taskId: Long = 0L,
    @SerializedName("reason")
    var reason: ReasonRequest,
    @SerializedName("location")
    var location: LocationRequest,
    @SerializedName("proofs")
    var proofs: List<String>? = null
)
