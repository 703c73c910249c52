/*
 * Defines the leave_submitted analytics event, which sends its date string as its only parameter
 * under the key "submitted_time".
 */
package leave.analytics

import app.analytics.AnalyticsEvent

class LeaveSubmitted(
    private val date: String
) : AnalyticsEvent {
    override fun eventName(): String {
        return "leave_submitted"
    }

    override fun toParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("submitted_time", date)
        }
    }
}
