/*
 * Analytics event with no parameters of its own; it returns the AnalyticsEvent default parameters.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class DetailDailyPointClickedEvent : AnalyticsEvent {
    override fun getEventName(): String = "detail_daily_point_clicked"

    override fun getParams(): Map<String, Any>
        = super.getParams()
}
