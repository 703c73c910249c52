/*
 * Analytics event with no parameters, named pickup_limit_popup_showed.
 */
package pickup.analytics

import app.analytics.AnalyticsEvent

class PickupLimitPopupEvent : AnalyticsEvent {
    override fun getEventName(): String
        = "pickup_limit_popup_showed"
}
