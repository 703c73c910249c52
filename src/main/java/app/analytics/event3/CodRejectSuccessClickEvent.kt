/*
 * Defines an analytics event with a fixed name that adds no parameters of its own and returns the
 * interface's default parameters() unchanged.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class CodRejectSuccessClickEvent : AnalyticsEvent {
    override fun parameters(): Map<String, Any> {
        return super.parameters()
    }
    override fun name(): String = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "cod_reject_berhasil_delivery_click"
    }
}
