package app.analytics3

import app.analytics.AnalyticsEvent

/**
 * Analytics event for a forgot-password click; its only param is the date as given.
 */
class ForgetPasswordClickedEvent(private val date: String) : AnalyticsEvent {
    override val eventName: String
        get() = "forget_password_clicked"

    override val params: Map<String, Any>
        get() = mutableMapOf(
            "date" to date
        )

}
