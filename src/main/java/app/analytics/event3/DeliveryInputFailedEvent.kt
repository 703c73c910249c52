/*
 * Builds an analytics event, under a fixed name, that carries a boolean, a shipment number and an
 * error message.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class DeliveryInputFailedEvent(
    deliveryInputFailed: Boolean,
    numberOfSTT: String,
    errorMessage: String
) : AnalyticsEvent {

    /**
     * The constructor's deliveryInputFailed value is what gets sent under the is_manual_type key.
     */
    private val isManualType: Boolean = deliveryInputFailed
    private val sttNo: String = numberOfSTT
    private val errorMessage: String = errorMessage

    override fun parameters(): Map<String, Any> {
        // The number is prefixed, so "123" is sent as "STT 123", while the error message is passed
        // through unchanged.
        return mutableMapOf(
            "is_manual_type" to isManualType,
            "stt_no" to "STT $sttNo",
            "error_message" to errorMessage
        )
    }

    override fun name(): String = EVENT_NAME


    companion object {
        private const val EVENT_NAME = "delivery_input_failed"
    }
}
