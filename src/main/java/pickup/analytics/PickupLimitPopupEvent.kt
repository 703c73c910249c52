package pickup.analytics

import analytics.AnalyticsEvent

/**
 * Defines no params of its own, only the event name.
 */
class PickupLimitPopupEvent : AnalyticsEvent {
    override val eventName: String
        get() = "pickup_limit_popup_showed"
}
