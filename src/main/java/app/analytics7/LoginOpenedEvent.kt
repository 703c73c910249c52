/*
 * Analytics event login_opened whose only parameter is the screen passed in.
 */
package app.analytics7

import app.analytics.AnalyticsEvent

class LoginOpenedEvent(
    private val screen: String
) : AnalyticsEvent {

    override fun getEventName() = "login_opened"

    override fun getParameters(): Map<String, Any?> {
        return mutableMapOf(
            "screen" to screen
        )
    }

}
