/*
 * Pairs a package id with its new payment method, both nullable, as JSON request fields.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentMethodChangeRequest(
    @SerializedName("package_id")
    var packageId: String? = null,
    @SerializedName("new_payment_method")
    var newPaymentMethod: String? = null
)
