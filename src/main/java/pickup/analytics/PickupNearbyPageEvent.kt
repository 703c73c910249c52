/*
 * Analytics event with no parameters, named pickup_terdekat_page_opened.
 */
package pickup.analytics

import app.analytics.AnalyticsEvent

class PickupNearbyPageEvent : AnalyticsEvent {
    override fun getEventName(): String
        = "pickup_terdekat_page_opened"
}
