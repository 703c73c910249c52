/*
 * Gson maps a shipment's id, its status id and a message onto these fields from snake_case JSON
 * keys.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class ShipmentStatusResponse(
        @SerializedName("shipment_id")
        var shipmentId: String,
        @SerializedName("status_id")
        var statusId: String,
        @SerializedName("message")
        var message: String
)
