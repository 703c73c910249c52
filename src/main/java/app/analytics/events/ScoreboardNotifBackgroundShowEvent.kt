package app.analytics.events

import app.analytics.AnalyticsEvent

/**
 * No parameters beyond the base set; only the event name distinguishes it.
 */
class ScoreboardNotifBackgroundShowEvent : AnalyticsEvent {
    override fun getEventName(): String = "scoreboard_notif_backgroundshow"

    override val params: Map<String, Any>
        get() = super.params
}
