package announcement2

import analytics.AnalyticsEvent

class AnnouncementDetailOpenedEvent : AnalyticsEvent {
    /**
     * Fixed event name; changing this string changes the event logged.
     */
    override val eventName: String
        get() = "pengumuman_detail_opened"
}
