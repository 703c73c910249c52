/*
 * Supplies a fixed analytics event name and overrides nothing else.
 */
package announcement2

import app.analytics.AnalyticsEvent

class AnnouncementDetailOpenedEvent : AnalyticsEvent {
    override fun getEventName(): String
        = "pengumuman_detail_opened"
}
