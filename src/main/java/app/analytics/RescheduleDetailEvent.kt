package app.analytics

import app.tracking.AnalyticsEvent

class RescheduleDetailEvent(
    private val reason: String
) : AnalyticsEvent {
    override val name: String
        get() = "reschedule_detail_clicked"
    override val params: Map<String, Any>
        get() {
            // A new map is built on every read of params. The key is sent exactly as written.
            val params: MutableMap<String, Any> = mutableMapOf()
            params["Input_alasan_jadwal_ulang"] = reason
            return params
        }
}
