/*
 * Analytics event named pn_30min_clicked whose one parameter is the given shipment ID, under the
 * key shipment_id.
 */
package app.driver.analytics

import app.analytics.AnalyticsEvent

class Pn30MinClickedEvent(private val shipmentId: String) : AnalyticsEvent {

    override fun getParams(): Map<String, Any> {
        return mutableMapOf("shipment_id" to shipmentId)
    }

    override fun getEventName(): String {
        return "pn_30min_clicked"
    }
}
