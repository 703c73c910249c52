package app.analytics2

import app.analytics.AnalyticsEvent

/**
 * latLong is sent as one string and is not split into numbers.
 */
class NearbyShuttleGmapsClickedEvent(private val latLong: String) : AnalyticsEvent {
    override val parameters: Map<String, Any>
        get() = mutableMapOf("lat_long" to latLong)

    override val eventName: String
        get() = "nearby_shuttle_gmaps_clicked"
}
