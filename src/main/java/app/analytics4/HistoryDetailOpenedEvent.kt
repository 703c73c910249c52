/*
 * Analytics event named history_detail_opened whose parameters hold one entry, the constructor's
 * date under the key date.
 */
package app.analytics4

import app.analytics.AnalyticsEvent

class HistoryDetailOpenedEvent(private val date: String) : AnalyticsEvent {
    override fun getEventName() = "history_detail_opened"
    override fun getParameters(): Map<String, Any> {
        return mutableMapOf("date" to date)
    }
}
