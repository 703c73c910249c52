/*
 * Defines the leave_menu_clicked analytics event, which sends its date string as its only
 * parameter under the key "date".
 */
package leave.analytics

import app.analytics.AnalyticsEvent

class LeaveMenuClicked(
    private val date: String
) : AnalyticsEvent {

    override fun eventName(): String {
        return "leave_menu_clicked"
    }

    override fun toParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("date", date)
        }
    }
}
