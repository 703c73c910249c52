/*
 * Builds an analytics event, under a fixed name, that carries a shipment number, a delivery date,
 * a receiver name and the receiver's relation.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class PodConfirmationPageShowEvent(
    numberOfSTT: String,
    deliveryDate: String,
    receiverName: String,
    receiverRelation: String
) : AnalyticsEvent {

    private val sttNo: String = numberOfSTT
    private val deliveryDate: String = deliveryDate
    private val receiverName: String = receiverName
    private val receiverRelation: String = receiverRelation

    override fun parameters(): Map<String, Any> {
        // Only the number is changed, gaining an "STT " prefix; deliveryDate is sent as given
        // under the pod_time key, so its format is whatever the caller passes, and the two
        // receiver fields are also sent as given.
        return mutableMapOf(
            "stt_no" to "STT $sttNo",
            "pod_time" to deliveryDate,
            "receiver_name" to receiverName,
            "receiver_relation" to receiverRelation
        )
    }

    override fun name(): String = EVENT_NAME


    companion object {
        private const val EVENT_NAME = "pod_confirmation_page_show"
    }
}
