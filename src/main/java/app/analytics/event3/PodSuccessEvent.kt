/*
 * Builds an analytics event, under a fixed name, that carries a shipment number and a photo count.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class PodSuccessEvent(
    numberOfSTT: String,
    summaryOfPhotoShipment: Int
) : AnalyticsEvent {

    private val sttNo: String = numberOfSTT
    private val summaryOfPhotoShipment: Int = summaryOfPhotoShipment

    override fun parameters(): Map<String, Any> {
        // The number gets an "STT " prefix, and the Int is sent unchanged under the
        // no_of_meta_shipment key.
        return mutableMapOf(
            "stt_no" to "STT $sttNo",
            "no_of_meta_shipment" to summaryOfPhotoShipment
        )
    }

    override fun name(): String = EVENT_NAME

    companion object {
        private const val EVENT_NAME = "pod_success"
    }
}
