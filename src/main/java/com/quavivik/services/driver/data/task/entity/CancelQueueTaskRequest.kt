/*
 * Gson-mapped request body naming a shipment by its string id, with a nested reason object.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class CancelQueueTaskRequest(
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("reason")
    var reason: ReasonRequest
)
