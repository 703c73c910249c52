/*
 * Analytics event nearby_shuttle_gmaps_clicked, which sends the caller's coordinate string
 * unchanged under the lat_long key.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

class NearbyShuttleGmapsClickedEvent(private val latLong: String) : AnalyticsEvent {
    override fun getParameters(): Map<String, Any>
        = mutableMapOf("lat_long" to latLong)

    override fun getEventName(): String
        = "nearby_shuttle_gmaps_clicked"
}
