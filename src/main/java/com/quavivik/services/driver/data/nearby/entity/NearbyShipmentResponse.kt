package com.quavivik.services.driver.data.nearby.entity

import androidx.annotation.Keep

import b8.c_2

/**
 * Distance values are held as strings, not numbers, and detail is typed Any, so callers must check
 * its runtime type before using it.
 */
@Keep
data class NearbyShipmentResponse(
    @c_2("task_type")
    val taskType: String,
    @c_2("shipment_id")
    var shipmentId: String,
    @c_2("status_id")
    val statusId: String,
    @c_2("group_id")
    val groupId: String,
    @c_2("shipment_type")
    val shipmentType: String,
    @c_2("created_at")
    val createdAt: String,
    @c_2("distance")
    val distance: String,
    @c_2("actual_distance")
    val actualDistance: String,
    @c_2("detail")
    val detail: Any,
)
