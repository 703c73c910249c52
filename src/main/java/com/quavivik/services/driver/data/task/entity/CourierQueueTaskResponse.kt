/*
 * Gson model of one queued courier task: each property is filled from the snake_case JSON key
 * named in its @SerializedName, and no value is parsed or checked here, so createdAt and distance
 * stay raw strings.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * The distance property reads the actual_distance key, so the JSON key must stay in step with the
 * annotation even though the property names differ.
 */
data class CourierQueueTaskResponse(
    @SerializedName("courier_id")
    val courierId: Long,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("status_id")
    val statusId: String,
    @SerializedName("fullname")
    val fullName: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("note")
    val note: String,
    @SerializedName("shipment_id")
    val shipmentId: String,
    @SerializedName("shipment_type")
    val shipmentType: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("actual_distance")
    val distance: String
)
