/*
 * Request body for Gson where shipper_hash may be null, while shipment_id and status_id must be
 * given as non-null strings, since no field has a default.
 */
package com.quavivik.services.driver.data.dispatch.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DispatchPickupConfirmRequest(
    @SerializedName("shipper_hash")
    var shipperHash: String?,
    @SerializedName("shipment_id")
    var shipmentId: String,
    @SerializedName("status_id")
    var statusId: String
)
