/*
 * Describes one nearby shipment read by Gson, with ids, type, status, timestamp and both distances
 * kept as strings.
 */
package com.quavivik.services.driver.data.nearby.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Because detail is typed Any, Gson fills it with a generic map, list or primitive, so readers
 * must inspect or convert it; only shipmentId can be reassigned.
 */
@Keep
data class NearbyShipmentResponse(
    @SerializedName("task_type")
    val taskType: String,
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("shipment_type")
    val shipmentType: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("distance")
    val distance: String,
    @SerializedName("actual_distance")
    val actualDistance: String,
    @SerializedName("detail")
    val detail: Any,
)
