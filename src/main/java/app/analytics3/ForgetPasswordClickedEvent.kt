/*
 * Analytics event sent when forget password is tapped, with the given date string as its only
 * parameter.
 */
package app.analytics3

import app.analytics.AnalyticsEvent

class ForgetPasswordClickedEvent(private val date: String) : AnalyticsEvent {
    override fun getEventName(): String
        = "forget_password_clicked"

    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "date" to date
        )

}
