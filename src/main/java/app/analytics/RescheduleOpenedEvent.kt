/*
 * Analytics event for opening the reschedule page; its parameters come from the AnalyticsEvent
 * default getParams.
 */
package app.analytics

import app.analytics.AnalyticsEvent

class RescheduleOpenedEvent() : AnalyticsEvent {
    override val name: String
        get() = "reschedule_page_opened"
    override fun getParams(): Map<String, Any>
        = super.getParams()
}
