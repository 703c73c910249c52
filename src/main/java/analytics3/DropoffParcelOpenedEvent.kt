/*
 * Analytics event logged when the drop-off parcel screen opens, sending the given string under
 * no_of_dropoff_shipment.
 */
package analytics3

import app.analytics.AnalyticsEvent

class DropoffParcelOpenedEvent(
    private val numberOfDropOffShipment: String
) : AnalyticsEvent {

    override fun getEventName(): String {
        return "dropoff_parcel_opened"
    }

    override fun getParameters(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            this["no_of_dropoff_shipment"] = numberOfDropOffShipment
        }
    }
}
