/*
 * Analytics event login_failed_rate that carries phone number, date, failure reason and screen,
 * plus one flag computed from the click and failure booleans.
 */
package app.analytics7

import app.analytics.AnalyticsEvent

class LoginFailedRateEvent(
    private val phoneNumber: String,
    private val isLoginClicked: Boolean,
    private val isLoginFailed: Boolean,
    private val date: String,
    private val reason: String,
    private val screen: String
) : AnalyticsEvent {

    override fun getEventName() = "login_failed_rate"

    override fun getParameters(): Map<String, Any?> {
        // For example, clicked false and failed false gives is_failed_login true, and so do
        // clicked true and failed true.
        return mutableMapOf(
            "phone_number" to phoneNumber,
            "date" to date,
            // true when both flags have the same value
            "is_failed_login" to (isLoginClicked == isLoginFailed),
            "reason_failed_login" to reason,
            "screen" to screen
        )
    }

}
