/*
 * Holds a history id and a package id, with the nested QRIS details that Gson reads from the
 * "qris" key.
 */
package com.quavivik.services.driver.data.payment.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GenerateQrisResponse(
    @SerializedName("history_id")
    val historyId: Int,
    @SerializedName("package_id")
    val packageId: String,
    @SerializedName("qris")
    val qris: QrisResponse
)
