/*
 * Analytics event with the fixed name pickup_canceled_backgroundclicked; its one parameter is the
 * given date string, under the key date.
 */
package app.driver.analytics

import app.analytics.AnalyticsEvent

class PickupCanceledBackgroundClickedEvent(private val date: String): AnalyticsEvent {

    override fun getParams(): Map<String, Any> {
        return mutableMapOf( "date" to date)
    }

    override fun getEventName(): String {
        return "pickup_canceled_backgroundclicked"
    }

}
