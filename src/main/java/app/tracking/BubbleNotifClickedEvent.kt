/*
 * Builds the analytics event for a bubble notification click, with its status flag as the only
 * parameter.
 */
package app.tracking

import app.analytics.AnalyticsEvent

class BubbleNotifClickedEvent(private val status: Boolean) : AnalyticsEvent {
    override fun getEventName(): String
        = "bubble_notif_clicked"
    override fun getParams(): MutableMap<String, Any>
        = mutableMapOf(Pair("status_bubble", status))
}
