package com.quavivik.services.driver.data.task.entity

import json.JsonKey

/**
 * Single-task start: confirm is optional and, when present, carries one total quantity instead of
 * per-shipment entries.
 */
data class PickUpStartTaskRequest(
    @JsonKey("task_id")
    val taskId: Long = 0,
    @JsonKey("confirm")
    val confirm: ConfirmRequest? = null,
    @JsonKey("is_do_signed")
    var isDoSignedInfo: Boolean = false,
    @JsonKey("pickup_proof_image")
    var pickupProofImage: MutableList<String>? = null
) {

    data class ConfirmRequest(
            @JsonKey("quantity")
            val quantity: Int = 0,
            @JsonKey("relation_id")
            val relationId: String? = null,
            @JsonKey("person_name")
            val personName: String
    )
}
