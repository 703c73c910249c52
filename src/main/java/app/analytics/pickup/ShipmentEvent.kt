/*
 * Analytics event whose name is chosen by the caller and whose payload holds only the shipment id
 * under shipment_id, so one class serves several shipment events.
 */
package app.analytics.pickup

import app.analytics.AnalyticsEvent

class ShipmentEvent(
    private val eventName: String,
    private val shipmentId: String
) : AnalyticsEvent {
    override fun eventName(): String = eventName

    override fun payload(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        this[KEY_SHIPMENT_ID] = shipmentId
    }

    companion object {
        const val KEY_SHIPMENT_ID = "shipment_id"
    }
}
