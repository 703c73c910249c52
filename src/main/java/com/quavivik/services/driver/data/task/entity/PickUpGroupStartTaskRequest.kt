package com.quavivik.services.driver.data.task.entity

import json.JsonKey

/**
 * Group variant: pickupRadius has no default, so every request must supply the location check.
 */
data class PickUpGroupStartTaskRequest(
        @JsonKey("reason")
        var reason: String? = null,
        @JsonKey("task_id")
        val taskId: Long = 0,
        @JsonKey("confirm")
        val confirm: ConfirmRequest? = null,
        @JsonKey("is_do_signed")
        var isDoSignedInfo: Boolean = false,
        @JsonKey("pickup_proof_image")
        var pickupProofImage: MutableList<String>? = null,
        @JsonKey("pickup_radius")
        var pickupRadius: PickupRadius
) {

    /**
     * quantity is a per-shipment list here, unlike the single count in PickUpStartTaskRequest;
     * personName is required.
     */
    data class ConfirmRequest(
            @JsonKey("quantity")
            val quantity: List<QuantityRequest>?,
            @JsonKey("relation_id")
            val relationId: String? = null,
            @JsonKey("person_name")
            val personName: String
    )

    /**
     * quantity defaults to 1 when a shipment entry omits it.
     */
    data class QuantityRequest(
            @JsonKey("shipment_id")
            val shipmentId: String? = null,
            @JsonKey("is_picked_up")
            val isPickedUp: Boolean,
            @JsonKey("quantity")
            val quantity: Int = 1
    )

    /**
     * isOutsideRadius must always be set; latitude and longitude fall back to 0.0 if not given.
     */
    data class PickupRadius(
        @JsonKey("radius")
        val radius: Float? = null,
        @JsonKey("is_outside_radius")
        val isOutsideRadius: Boolean,
        @JsonKey("latitude")
        val latitude: Double = 0.0,
        @JsonKey("longitude")
        val longitude: Double = 0.0
    )
}
