/*
 * Analytics event named pay_in_advance_detail_opened that reports the given bundle id as its only
 * parameter.
 */
package analytics.event

import app.analytics.AnalyticsEvent

class PayInAdvanceDetailOpenedEvent(
    private val bundleId: String
) : AnalyticsEvent {
    override fun getParameters(): MutableMap<String, Any> {
        return mutableMapOf(
            "bundle_id" to bundleId
        )
    }

    override fun getEventName(): String {
        return "pay_in_advance_detail_opened"
    }
}
