/*
 * Gson-annotated request body for starting a single pickup task. Unlike the group variant, its
 * confirmation holds one integer quantity instead of a per-shipment list, and it has no reason or
 * radius fields.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class PickUpStartTaskRequest(
    @SerializedName("task_id")
    val taskId: Long = 0,
    @SerializedName("confirm")
    val confirm: ConfirmRequest? = null,
    @SerializedName("is_do_signed")
    var isDoSignedInfo: Boolean = false,
    @SerializedName("pickup_proof_image")
    var pickupProofImage: MutableList<String>? = null
) {

    data class ConfirmRequest(
            @SerializedName("quantity")
            val quantity: Int = 0,
            @SerializedName("relation_id")
            val relationId: String? = null,
            @SerializedName("person_name")
            val personName: String
    )
}
