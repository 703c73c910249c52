/*
 * Builds an analytics event, under a fixed name, that carries a boolean and a shipment number.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class DeliveryInputSuccessEvent(
    deliveryInputType: Boolean,
    numberOfSTT: String
) : AnalyticsEvent {

    private val isManualType: Boolean = deliveryInputType
    private val sttNo: String = numberOfSTT

    /**
     * The boolean is sent under is_manual_type, and the number gets an "STT " prefix, so "123"
     * becomes "STT 123".
     */
    override fun parameters(): Map<String, Any> {
        return mutableMapOf(
            "is_manual_type" to isManualType,
            "stt_no" to "STT $sttNo"
        )
    }

    override fun name(): String = EVENT_NAME


    companion object {
        private const val EVENT_NAME = "delivery_input_success"
    }
}
