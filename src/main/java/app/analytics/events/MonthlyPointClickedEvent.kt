/*
 * Analytics event named monthly_point_clicked that sends the given month as the month_value
 * parameter.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class MonthlyPointClickedEvent(private val month: String) : AnalyticsEvent {
    override fun getEventName(): String = "monthly_point_clicked"

    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "month_value" to month
        )
}
