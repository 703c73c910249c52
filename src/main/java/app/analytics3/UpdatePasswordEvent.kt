package app.analytics3

import app.analytics.AnalyticsEvent

class UpdatePasswordEvent(private val date: String, private val resultUpdate: Boolean, private val reasonFailUpdate: String) : AnalyticsEvent {
    override val eventName: String
        get() = "update_password"

    /**
     * The failure reason goes under reason_failed_update_password on every event, including
     * successful updates.
     */
    override val params: Map<String, Any>
        get() = mutableMapOf(
            "date" to date,
            "result_update" to resultUpdate,
            "reason_failed_update_password" to reasonFailUpdate
        )

}
