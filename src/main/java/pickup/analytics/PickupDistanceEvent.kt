package pickup.analytics

import analytics.AnalyticsEvent

class PickupDistanceEvent(private val pickupDistance : String, private val productType: List<String>) : AnalyticsEvent {
    /**
     * product_type is sent as the list itself, not as a joined string.
     */
    override val params: Map<String, Any>
        get() = mutableMapOf(
            "pickup_distance" to pickupDistance,
            "product_type" to productType,
        )

    override val eventName: String
        get() = "pickup_terdekat_detail_opened"
}
