package pickup.analytics

import analytics.AnalyticsEvent

class PickupAcceptEvent(private val pickupAccept: String) : AnalyticsEvent {
    /**
     * A new map is built on each read.
     */
    override val params: Map<String, Any>
        get() = mutableMapOf("pickup_accept" to pickupAccept)

    /**
     * Renaming this string changes the reported event name.
     */
    override val eventName: String
        get() = "pickup_terdekat_accepted"
}
