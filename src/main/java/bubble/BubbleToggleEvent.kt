package bubble

import app.analytics.AnalyticsEvent

/**
 * The account tab's floating-bubble toggle was switched; the parameter is the state it was
 * switched to.
 */
class BubbleToggleEvent(private val stateOn: Boolean) : AnalyticsEvent {

    override fun eventName(): String = "bubble_toggle_clicked"

    override fun toParams(): Map<String, Any> = mapOf("toggle_on" to formatBoolean(stateOn))
}
