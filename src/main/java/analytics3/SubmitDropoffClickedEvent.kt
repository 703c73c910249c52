/*
 * Analytics event for the submit drop-off button click, sending the whole shipment list (not its
 * size) as count_shipment and the date string as drop_off_time.
 */
package analytics3

import app.analytics.AnalyticsEvent

class SubmitDropoffClickedEvent(
    private val countShipment: List<String>,
    private val date: String
) : AnalyticsEvent {
    override fun getEventName(): String {
        return "submit_dropoff_button_clicked"
    }

    override fun getParameters(): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            this["count_shipment"] = countShipment
            this["drop_off_time"] = date
        }
    }
}
