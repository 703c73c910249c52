package app.analytics2

import app.analytics.AnalyticsEvent

/**
 * The parameters map is rebuilt on every read of the property.
 */
class ContactShuttleClickedEvent(private val media: String) : AnalyticsEvent {
    override val parameters: Map<String, Any>
        get() = mutableMapOf("media" to media)

    override val eventName: String
        get() = "contact_shuttle_clicked"
}
