/*
 * Analytics event login_success_rate with phone number, date and screen, plus is_success_login
 * combined from two constructor flags.
 */
package app.analytics7

import app.analytics.AnalyticsEvent

class LoginSuccessRateEvent(
    private val phoneNumber: String,
    private val isLoginClicked: Boolean,
    private val isLoginSuccess: Boolean,
    private val date: String,
    private val screen: String
) : AnalyticsEvent {

    override fun getEventName() = "login_success_rate"

    override fun getParameters(): Map<String, Any?> {
        // is_success_login is false whenever either flag is false: clicked true and success false
        // gives false.
        return mutableMapOf(
            "phone_number" to phoneNumber,
            "date" to date,
            // true when both flags are set
            "is_success_login" to (isLoginClicked && isLoginSuccess),
            "screen" to screen
        )
    }

}
