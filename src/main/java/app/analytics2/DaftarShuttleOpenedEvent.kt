/*
 * Analytics event daftar_shuttle_opened; it overrides only the name and keeps AnalyticsEvent's
 * default parameters.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

class DaftarShuttleOpenedEvent : AnalyticsEvent {
    override fun getEventName(): String
        = "daftar_shuttle_opened"
}
