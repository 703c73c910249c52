/*
 * Analytics event with a fixed name that reports a shipment id and a date. It uses the same two
 * parameter keys as PickupCustomerClickedEvent, so only the event name tells the two apart.
 */
package analytics.events

import app.analytics.AnalyticsEvent

class RejectCustomerClickedEvent(
    private val shipmentId : String,
    private val date : String
) : AnalyticsEvent {
    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf(
            "shipment_id" to shipmentId,
            "ambil_pelanggan_time" to date
        )
    }

    override fun getEventName(): String {
        return "tolak_pelanggan_clicked"
    }
}
