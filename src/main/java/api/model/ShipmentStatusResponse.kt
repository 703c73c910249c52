package api.model

import c8.c_2

/**
 * All three fields are non-null with no defaults, so each must be supplied.
 */
data class ShipmentStatusResponse(
        @c_2("shipment_id")
        var shipmentId: String,
        @c_2("status_id")
        var statusId: String,
        @c_2("message")
        var message: String
)
