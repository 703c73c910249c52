package app.analytics

import app.tracking.AnalyticsEvent

class RescheduleOpenedEvent() : AnalyticsEvent {
    override val name: String
        get() = "reschedule_page_opened"
    /**
     * Adds no parameters of its own and returns the interface default instead.
     */
    override val params: Map<String, Any>
        get() = super.params
}
