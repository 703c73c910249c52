/*
 * Analytics event whose name is always the fixed string daftar_shuttle_reminder_clicked.
 */
package app.analytics.event

import app.analytics.AnalyticsEvent

class DaftarShuttleReminderClickedEvent : AnalyticsEvent {
    override fun getEventName(): String = "daftar_shuttle_reminder_clicked"
}
