/*
 * Analytics event that carries only the name filter_reset and overrides nothing else.
 */
package analytics.filter

import app.analytics.AnalyticsEvent

class FilterResetEvent : AnalyticsEvent {
    override fun getEventName(): String {
        return "filter_reset"
    }
}
