/*
 * Analytics event with a fixed name; parameters come from the AnalyticsEvent interface.
 */
package app.analytics4

import app.analytics.AnalyticsEvent

class SearchBarHistoryNotAcceptedClickedEvent : AnalyticsEvent {
    override fun getEventName() = "search_bar_history_not_accepted_clicked"
}
