/*
 * Analytics event refresh_shuttle_clicked, with no parameters beyond the AnalyticsEvent default.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

class RefreshShuttleClickedEvent : AnalyticsEvent {
    override fun getEventName(): String
        = "refresh_shuttle_clicked"
}
