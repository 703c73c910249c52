/*
 * Builds an analytics event that carries the response string of a token fetch as its one
 * parameter.
 */
package app.tracking

import app.analytics.AnalyticsEvent

class TokenUpdatedEvent(private val response: String) : AnalyticsEvent {
    override fun getEventName(): String
        = "fcm_get_tracking"
    override fun getParams(): MutableMap<String, Any>
        = mutableMapOf(Pair("response_fcm_get", response))
}
