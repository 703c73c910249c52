/*
 * Describes the status_duty analytics event, carrying the date string and the on-duty flag.
 */
package app.analytics5

import app.analytics.AnalyticsEvent

class DutyStatusEvent(
    private val date: String,
    private val onDuty: Boolean
): AnalyticsEvent {
    override fun getAttributes(): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>(
            "date" to date,
            "on_duty" to onDuty,
        )
    }

    override fun getEventName(): String {
        return "status_duty"
    }

}
