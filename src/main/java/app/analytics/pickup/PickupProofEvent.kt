/*
 * Analytics event sent when pickup proof is submitted; its payload holds one entry, the shipment
 * id under shipment_id.
 */
package app.analytics.pickup

import app.analytics.AnalyticsEvent

class PickupProofEvent(private val shipmentId: String) : AnalyticsEvent {
    override fun eventName(): String = "pickup_proof_submitted"

    override fun payload(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this[KEY_SHIPMENT_ID] = shipmentId
    }

    companion object {
        const val KEY_SHIPMENT_ID = "shipment_id"
    }
}
