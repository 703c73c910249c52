/*
 * Analytics event whose name is always the fixed string nanti_reminder_clicked.
 */
package app.analytics.event

import app.analytics.AnalyticsEvent

class NantiReminderClickedEvent : AnalyticsEvent {
    override fun getEventName(): String = "nanti_reminder_clicked"
}
