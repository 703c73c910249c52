/*
 * Analytics event named pickup_terdekat_accepted that sends the given string as pickup_accept.
 */
package pickup.analytics

import app.analytics.AnalyticsEvent

class PickupAcceptEvent(private val pickupAccept: String) : AnalyticsEvent {
    override fun getParams(): Map<String, Any>
        = mutableMapOf("pickup_accept" to pickupAccept)

    override fun getEventName(): String
        = "pickup_terdekat_accepted"
}
