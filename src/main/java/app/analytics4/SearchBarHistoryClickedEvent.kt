/*
 * Analytics event with a fixed name and no parameters overridden here.
 */
package app.analytics4

import app.analytics.AnalyticsEvent

class SearchBarHistoryClickedEvent : AnalyticsEvent {
    override fun getEventName() = "search_bar_history_clicked"
}
