/*
 * Analytics event named pickup_checklist_submitted that reports two counts, passed in as strings,
 * under the count_of_shipment_id and selected_count_of_shipment_id keys.
 */
package analytics.event

import app.analytics.AnalyticsEvent

class PickupChecklistSubmittedEvent(
    private val countOfShipment: String,
    private val countOfSelectedShipment: String
) : AnalyticsEvent {
    override fun getParameters(): MutableMap<String, Any> {
        return mutableMapOf(
            "count_of_shipment_id" to countOfShipment,
            "selected_count_of_shipment_id" to countOfSelectedShipment
        )
    }

    override fun getEventName(): String {
        return "pickup_checklist_submitted"
    }
}
