/*
 * Describes the courier status analytics event status_courier, with the date string and flags for
 * active pickup, active delivery and active pickup-and-delivery.
 */
package app.analytics5

import app.analytics.AnalyticsEvent

class CourierStatusEvent(
    private val date: String,
    private val activePickup: Boolean,
    private val activeDelivery: Boolean,
    private val activePickupAndDelivery: Boolean
): AnalyticsEvent {
    /**
     * Builds a new map on each call, so callers may modify it.
     */
    override fun getAttributes(): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>(
            "date" to date,
            "active_pickup" to activePickup,
            "active_delivery" to activeDelivery,
            "active_pickup_and_delivery" to activePickupAndDelivery,
        )
    }

    override fun getEventName(): String {
        return "status_courier"
    }

}
