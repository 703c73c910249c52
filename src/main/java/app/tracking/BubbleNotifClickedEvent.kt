package app.tracking

import analytics5.AnalyticsEvent

class BubbleNotifClickedEvent(private val status: Boolean) : AnalyticsEvent {
    override val eventName: String
        get() = "bubble_notif_clicked"
    /**
     * A new map is built on every read, so edits to it are not kept.
     */
    override val params: MutableMap<String, Any>
        get() = mutableMapOf(Pair("status_bubble", status))
}
