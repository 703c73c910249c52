package app.tracking

import analytics5.AnalyticsEvent

class TokenUpdatedEvent(private val response: String) : AnalyticsEvent {
    override val eventName: String
        get() = "fcm_get_tracking"
    /**
     * A new map is built on every read, so edits to it are not kept.
     */
    override val params: MutableMap<String, Any>
        get() = mutableMapOf(Pair("response_fcm_get", response))
}
