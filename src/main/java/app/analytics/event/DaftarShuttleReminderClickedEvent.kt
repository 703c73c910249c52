package app.analytics.event

import tracking.AnalyticsEvent

class DaftarShuttleReminderClickedEvent : AnalyticsEvent {
    /**
     * The tracker receives this exact string; changing it changes the reported event name.
     */
    override fun getEventName(): String = "daftar_shuttle_reminder_clicked"
}
