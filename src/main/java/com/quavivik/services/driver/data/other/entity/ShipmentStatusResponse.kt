/*
 * Holds a shipment status reply that Gson fills from snake_case JSON keys, kept by @Keep under
 * code shrinking.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShipmentStatusResponse(
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("status_id")
    var statusId: String,
    @SerializedName("message")
    var message: String
)
