/*
 * Analytics event with a fixed name whose parameters come only from the AnalyticsEvent default.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class ScoreboardAnnouncementClickedEvent : AnalyticsEvent {
    override fun getEventName(): String = "scoreboard_announcment_clicked"

    override fun getParams(): Map<String, Any>
        = super.getParams()
}
