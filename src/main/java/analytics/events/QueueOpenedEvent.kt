/*
 * Analytics event with a fixed name whose single parameter, no_of_pelanggan, holds the
 * numberOfShipment string as passed, without parsing.
 */
package analytics.events

import app.analytics.AnalyticsEvent

class QueueOpenedEvent(
    private val numberOfShipment : String
) : AnalyticsEvent {

    override fun getParams(): MutableMap<String, Any> {
        return mutableMapOf(
            "no_of_pelanggan" to numberOfShipment
        )
    }

    override fun getEventName(): String {
        return "antrian_pelanggan_opened"
    }
}
