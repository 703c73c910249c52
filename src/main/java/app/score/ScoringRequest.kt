package app.score

import c8.c_2

/**
 * value is always a String, whatever scoreType is.
 */
data class ScoringRequest(
    @c_2("shipment_id")
    val shipmentId: String,
    @c_2("score_type")
    val scoreType: String,
    @c_2("value")
    val value: String
)
