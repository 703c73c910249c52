/*
 * Analytics event for opening the shuttle list; it overrides only the event name.
 */
package analytics3

import app.analytics.AnalyticsEvent

class ShuttleListOpenedEvent : AnalyticsEvent {
    override fun getEventName(): String {
        return "list_shuttle_opened"
    }
}
