/*
 * Puts a signature, a list of proof strings and a list of DeliveryFinishTaskRequest entries into
 * one Gson body; every field is nullable and defaults to null.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class DeliveryFinishWithUploadImageTaskRequest(
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("proofs")
    var proofs: List<String>? = null,
    @SerializedName("data")
    var data: List<DeliveryFinishTaskRequest>? = null
) {

    companion object {
        const val DEX = "DEX"
        const val POD = "POD"
    }
}
