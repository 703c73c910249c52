/*
 * Analytics event for a chat being opened, overriding only its event name.
 */
package app.analytics.event2

import app.analytics.AnalyticsEvent

class ChatOpenedEvent: AnalyticsEvent {
    override fun getEventName(): String = "chat_opened"
}
