/*
 * Analytics event named scoreboard_clicked that sends only the AnalyticsEvent default parameters.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent

class ScoreboardClickedEvent : AnalyticsEvent {
    override fun getEventName(): String = "scoreboard_clicked"

    override fun getParams(): Map<String, Any>
        = super.getParams()
}
