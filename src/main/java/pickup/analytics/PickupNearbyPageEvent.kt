package pickup.analytics

import analytics.AnalyticsEvent

class PickupNearbyPageEvent : AnalyticsEvent {
    /**
     * Defines no params of its own, only the event name.
     */
    override val eventName: String
        get() = "pickup_terdekat_page_opened"
}
