/*
 * Holds the package id, sent as package_id, when a payment is cancelled.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CancelPaymentRequest(
    @SerializedName("package_id")
    var packageId: String? = null
)
