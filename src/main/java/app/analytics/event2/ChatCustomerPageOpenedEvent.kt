/*
 * Analytics event for opening the customer chat page, carrying the active chat count as a string
 * parameter.
 */
package app.analytics.event2

import app.analytics.AnalyticsEvent

class ChatCustomerPageOpenedEvent(private val countActiveChat: String): AnalyticsEvent {
    override fun toParams(): MutableMap<String, Any> =
        mutableMapOf("count_active_chat" to countActiveChat)

    override fun getEventName(): String = "chat_pelanggan_page_opened"
}
