/*
 * Defines the leave_submitted_failed analytics event, which sends two parameters: the error
 * message under "error_message" and the date under "submitted_time".
 */
package leave.analytics

import app.analytics.AnalyticsEvent

class LeaveSubmittedFailed(
    private val date: String,
    private val errorMessage: String
) : AnalyticsEvent {

    override fun eventName(): String {
        return "leave_submitted_failed"
    }

    override fun toParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("error_message", errorMessage)
            put("submitted_time", date)
        }
    }
}
