/*
 * Describes the onduty_click analytics event, recording the date string and the duty status before
 * and after the click.
 */
package app.analytics5

import app.analytics.AnalyticsEvent

class OnDutyClickEvent(
    private val date: String,
    private val statusDutyFrom: Boolean,
    private val statusDutyTo: Boolean
): AnalyticsEvent {
    override fun getAttributes(): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>(
            "date" to date,
            "status_duty_from" to statusDutyFrom,
            "status_duty_to" to statusDutyTo
        )
    }

    override fun getEventName(): String {
        return "onduty_click"
    }

}
