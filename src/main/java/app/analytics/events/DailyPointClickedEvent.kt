/*
 * Analytics event named daily_point_clicked that sends the given date as the date_value parameter.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class DailyPointClickedEvent(private val date: String) : AnalyticsEvent {
    override fun getEventName(): String = "daily_point_clicked"

    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "date_value" to date
        )
}
