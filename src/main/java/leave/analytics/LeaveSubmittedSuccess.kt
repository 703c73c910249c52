/*
 * Defines the leave_submitted_success analytics event, which sends the submitted-leave count,
 * passed as a string, under "no_of_submitted_leave" and the date under "submitted_time".
 */
package leave.analytics

import app.analytics.AnalyticsEvent

class LeaveSubmittedSuccess(
    private val date: String,
    private val numbOfSubmit: String
) : AnalyticsEvent {

    override fun eventName(): String {
        return "leave_submitted_success"
    }

    override fun toParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("no_of_submitted_leave", numbOfSubmit)
            put("submitted_time", date)
        }
    }
}
