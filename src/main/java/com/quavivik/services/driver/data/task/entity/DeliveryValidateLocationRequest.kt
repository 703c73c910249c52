/*
 * Gson body that sends a task id with a latitude and longitude pair for the location check.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class DeliveryValidateLocationRequest(
    @SerializedName("task_id")
    var taskId: Long = 0L,
    @SerializedName("location")
    var location: LocationRequest? = null
) {

    /**
     * This is a separate type from DeliveryFinishTaskRequest.LocationRequest, even though the
     * fields are the same.
     */
    data class LocationRequest(
        @SerializedName("latitude")
        var latitude: Double = 0.0,
        @SerializedName("longitude")
        var longitude: Double = 0.0
    )
}
