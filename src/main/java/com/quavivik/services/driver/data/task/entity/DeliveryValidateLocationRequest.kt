package com.quavivik.services.driver.data.task.entity

import c8.c_2

data class DeliveryValidateLocationRequest(
    @c_2("task_id")
    var taskId: Long = 0L,
    @c_2("location")
    var location: LocationRequest? = null
) {

    /**
     * This type is distinct from DeliveryFinishTaskRequest.LocationRequest despite identical
     * fields.
     */
    data class LocationRequest(
        @c_2("latitude")
        var latitude: Double = 0.0,
        @c_2("longitude")
        var longitude: Double = 0.0
    )
}
