/*
 * Analytics event named login_clicked that reports the given phone number and date as its
 * parameters.
 */
package app.analytics7

import app.analytics.AnalyticsEvent

class LoginClickedEvent(
    private val phoneNumber: String,
    private val date: String
) : AnalyticsEvent {

    override fun getEventName() = "login_clicked"

    override fun getParameters(): Map<String, Any?> {
        return mutableMapOf(
            "phone_number" to phoneNumber,
            "date" to date
        )
    }

}
