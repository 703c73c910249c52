/*
 * Reports a contact-shuttle click as an analytics event, sending the caller's media string under
 * the "media" key.
 */
package app.analytics2

import app.analytics.AnalyticsEvent

class ContactShuttleClickedEvent(private val media: String) : AnalyticsEvent {
    override fun getParameters(): Map<String, Any>
        = mutableMapOf("media" to media)

    override fun getEventName(): String
        = "contact_shuttle_clicked"
}
