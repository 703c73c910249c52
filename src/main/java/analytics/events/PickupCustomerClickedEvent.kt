/*
 * Analytics event with a fixed name that reports a shipment id and a date string. The date goes
 * under the ambil_pelanggan_time key exactly as given, with no formatting.
 */
package analytics.events

import app.analytics.AnalyticsEvent

class PickupCustomerClickedEvent(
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
        return "ambil_pelanggan_clicked"
    }
}
