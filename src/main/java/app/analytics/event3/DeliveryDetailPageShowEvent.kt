/*
 * Builds an analytics event, under a fixed name, that carries a shipment number and a service
 * type.
 */
package app.analytics.event3

import app.analytics.AnalyticsEvent

class DeliveryDetailPageShowEvent(
    numberOfSTT: String,
    serviceType: String
) : AnalyticsEvent {

    private val sttNo: String = numberOfSTT
    private val serviceType: String = serviceType

    /**
     * The number gets an "STT " prefix and the service type is lowercased, so ("123", "REG") is
     * sent as "STT 123" and "reg".
     */
    override fun parameters(): Map<String, Any> {
        return mutableMapOf(
            "stt_no" to "STT $sttNo",
            "service_type" to serviceType.lowercase()
        )
    }

    override fun name(): String = EVENT_NAME


    companion object {
        private const val EVENT_NAME = "delivery_detail_page_show"
    }
}
