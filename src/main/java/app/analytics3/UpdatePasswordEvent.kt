/*
 * Analytics event for a password update attempt, with the date, the outcome flag and the failure
 * reason, the reason sent under reason_failed_update_password rather than the field's name.
 */
package app.analytics3

import app.analytics.AnalyticsEvent

class UpdatePasswordEvent(private val date: String, private val resultUpdate: Boolean, private val reasonFailUpdate: String) : AnalyticsEvent {
    override fun getEventName(): String
        = "update_password"

    override fun getParams(): Map<String, Any>
        = mutableMapOf(
            "date" to date,
            "result_update" to resultUpdate,
            "reason_failed_update_password" to reasonFailUpdate
        )

}
