/*
 * Analytics event named history_clicked whose parameters hold one entry, the given date under the
 * key date.
 */
package app.analytics4

import app.analytics.AnalyticsEvent

class HistoryClickedEvent(private val date: String) : AnalyticsEvent {
    override fun getEventName() = "history_clicked"
    override fun getParameters(): Map<String, Any> {
        return mutableMapOf("date" to date)
    }
}
