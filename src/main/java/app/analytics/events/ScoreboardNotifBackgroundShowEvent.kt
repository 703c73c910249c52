/*
 * Analytics event with a fixed name that adds no parameters beyond the AnalyticsEvent default.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class ScoreboardNotifBackgroundShowEvent : AnalyticsEvent {
    override fun getEventName(): String = "scoreboard_notif_backgroundshow"

    override fun getParams(): Map<String, Any>
        = super.getParams()
}
