/*
 * Pairs a caller-chosen event name with a single shipment_id property, so one class can serve many
 * shipment events.
 */
package analytics4

import app.analytics.AnalyticsEvent

class ShipmentEvent(
    private val eventName: String,
    private val shipment_id: String
) : AnalyticsEvent {

    override fun properties(): Map<String, Any> = mutableMapOf("shipment_id" to shipment_id)

    override fun name(): String = eventName
}
