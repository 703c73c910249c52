/*
 * Analytics event named pickup_terdekat_detail_opened that sends the distance string and the
 * product type list as parameters.
 */
package pickup.analytics

import app.analytics.AnalyticsEvent

class PickupDistanceEvent(private val pickupDistance : String, private val productType: List<String>) : AnalyticsEvent {
    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "pickup_distance" to pickupDistance,
            "product_type" to productType,
        )

    override fun getEventName(): String
        = "pickup_terdekat_detail_opened"
}
