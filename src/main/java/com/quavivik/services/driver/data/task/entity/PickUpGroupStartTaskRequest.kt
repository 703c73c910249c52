/*
 * Gson-annotated request body for starting a group pickup task. The outer object carries the task
 * id, an optional reason, a signing flag and proof images. It nests a confirmation with
 * per-shipment quantities and the driver's position relative to the pickup radius.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

/**
 * pickupRadius is the only constructor parameter without a default, so every caller must supply
 * it.
 */
data class PickUpGroupStartTaskRequest(
        @SerializedName("reason")
        var reason: String? = null,
        @SerializedName("task_id")
        val taskId: Long = 0,
        @SerializedName("confirm")
        val confirm: ConfirmRequest? = null,
        @SerializedName("is_do_signed")
        var isDoSignedInfo: Boolean = false,
        @SerializedName("pickup_proof_image")
        var pickupProofImage: MutableList<String>? = null,
        @SerializedName("pickup_radius")
        var pickupRadius: PickupRadius
) {

    data class ConfirmRequest(
            @SerializedName("quantity")
            val quantity: List<QuantityRequest>?,
            @SerializedName("relation_id")
            val relationId: String? = null,
            @SerializedName("person_name")
            val personName: String
    )

    /**
     * One entry per shipment in the confirmation; quantity is 1 unless given, while isPickedUp
     * must always be passed.
     */
    data class QuantityRequest(
            @SerializedName("shipment_id")
            val shipmentId: String? = null,
            @SerializedName("is_picked_up")
            val isPickedUp: Boolean,
            @SerializedName("quantity")
            val quantity: Int = 1
    )

    /**
     * Coordinates fall back to 0.0 and radius to null when omitted; isOutsideRadius is required.
     */
    data class PickupRadius(
        @SerializedName("radius")
        val radius: Float? = null,
        @SerializedName("is_outside_radius")
        val isOutsideRadius: Boolean,
        @SerializedName("latitude")
        val latitude: Double = 0.0,
        @SerializedName("longitude")
        val longitude: Double = 0.0
    )
}
