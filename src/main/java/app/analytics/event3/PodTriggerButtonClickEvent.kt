/*
 * Builds an analytics event under a fixed name whose only parameter is the shipment number, sent
 * with an "STT " prefix, so "123" becomes "STT 123".
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class PodTriggerButtonClickEvent(
    numberOfSTT: String
) : AnalyticsEvent {

    private val sttNo: String = numberOfSTT

    override fun parameters(): Map<String, Any> {
        return mutableMapOf(
            "stt_no" to "STT $sttNo"
        )
    }

    override fun name(): String = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "pod_trigger_button_click"
    }
}
