/*
 * Analytics event for a click on reschedule details, sending the given reason as its only
 * parameter.
 */
package app.analytics

import app.analytics.AnalyticsEvent

class RescheduleDetailEvent(
    private val reason: String
) : AnalyticsEvent {
    override val name: String
        get() = "reschedule_detail_clicked"
    override fun getParams(): Map<String, Any>
        {
            val params: MutableMap<String, Any> = mutableMapOf()
            params["Input_alasan_jadwal_ulang"] = reason
            return params
        }
}
