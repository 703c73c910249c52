/*
 * Analytics event with a fixed name whose one parameter passes the given count string through
 * unchanged.
 */
package announcement2

import app.analytics.AnalyticsEvent

class AnnouncementPageOpenedEvent(
    private val numberOfAnnouncement: String
) : AnalyticsEvent {

    override fun getEventName(): String
        = "pengumuman_page_opened"

    /**
     * mutableMapOf builds a new map on each call, so callers can change it freely.
     */
    override fun getParameters(): MutableMap<String, Any> {
        return mutableMapOf(
            "count_pengumuman" to numberOfAnnouncement
        )
    }
}
