package app.analytics2

import app.analytics.AnalyticsEvent

/**
 * Uses the AnalyticsEvent parameters default, since this event carries no values.
 */
class DaftarShuttleOpenedEvent : AnalyticsEvent {
    override val eventName: String
        get() = "daftar_shuttle_opened"
}
