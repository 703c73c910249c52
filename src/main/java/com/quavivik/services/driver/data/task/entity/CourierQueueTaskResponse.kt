package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * distance is paired with "actual_distance" and held as a String, unlike the Double latitude and
 * longitude, so it must be parsed before any arithmetic.
 */
data class CourierQueueTaskResponse(
    @c_2("courier_id")
    val courierId: Long,
    @c_2("created_at")
    val createdAt: String,
    @c_2("status_id")
    val statusId: String,
    @c_2("fullname")
    val fullName: String,
    @c_2("address")
    val address: String,
    @c_2("phone_number")
    val phoneNumber: String,
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("note")
    val note: String,
    @c_2("shipment_id")
    val shipmentId: String,
    @c_2("shipment_type")
    val shipmentType: String,
    @c_2("quantity")
    val quantity: Int,
    @c_2("actual_distance")
    val distance: String
)
