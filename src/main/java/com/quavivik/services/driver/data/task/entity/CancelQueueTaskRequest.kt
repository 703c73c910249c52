package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * Identifies the task by shipment id string, not a numeric task id.
 */
data class CancelQueueTaskRequest(
    @c_2("shipment_id")
    var shipmentId: String,
    @c_2("reason")
    var reason: ReasonRequest
)
