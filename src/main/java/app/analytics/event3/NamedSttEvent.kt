/*
 * Reports an analytics event under a name chosen by the caller; unlike the events that add a
 * prefix, the number is sent exactly as given.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class NamedSttEvent(
    private val eventName: String,
    private val sttNo: String
) : AnalyticsEvent {

    override fun parameters(): Map<String, Any> {
        return mutableMapOf(
            "stt_no" to sttNo,
        )
    }

    override fun name(): String = eventName
}
