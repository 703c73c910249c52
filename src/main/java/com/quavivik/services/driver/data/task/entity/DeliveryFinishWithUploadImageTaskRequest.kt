package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * One signature and one proofs list sit alongside every entry in data.
 */
data class DeliveryFinishWithUploadImageTaskRequest(
    @c_2("signature")
    var signature: String? = null,
    @c_2("proofs")
    var proofs: List<String>? = null,
    @c_2("data")
    var data: List<DeliveryFinishTaskRequest>? = null
) {

    companion object {
        const val DEX = "DEX"
        const val POD = "POD"
    }
}
