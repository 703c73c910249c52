/*
 * Describes one analytics event with a fixed name whose only parameter, lat_long, holds the string
 * passed in at construction.
 */
package analytics.events

import app.analytics.AnalyticsEvent

class CustomerMapsClickedEvent(
    private val latLong : String
) : AnalyticsEvent {
    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf(
            "lat_long" to latLong
        )
    }

    override fun getEventName(): String {
        return "pelanggan_gmaps_clicked"
    }
}
