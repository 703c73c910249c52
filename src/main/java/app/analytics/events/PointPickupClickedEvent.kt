/*
 * Analytics event named point_pickup_clicked that sends only the AnalyticsEvent default
 * parameters.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class PointPickupClickedEvent : AnalyticsEvent {
    override fun getEventName(): String = "point_pickup_clicked"

    override fun getParams(): Map<String, Any>
        = super.getParams()
}
