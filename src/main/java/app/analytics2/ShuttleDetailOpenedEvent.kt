/*
 * Analytics event shuttle_detail_opened, which sends the shuttle name and distance as the caller's
 * strings, with no formatting, under shuttle_name and shuttle_distance.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

class ShuttleDetailOpenedEvent(
        private val shuttleName: String,
        private val shuttleDistance: String
) : AnalyticsEvent {
    override fun getParameters(): Map<String, Any>
        = mutableMapOf("shuttle_name" to shuttleName, "shuttle_distance" to shuttleDistance)

    override fun getEventName(): String
        = "shuttle_detail_opened"
}
