package app.analytics6

import analytics.AnalyticsEvent

class ScanShipmentResultEvent(
    private val isSuccess: Boolean,
    private val valueBarcode: String
) : AnalyticsEvent {
    override val name get() = "scan_shipment_result"

    /**
     * A new map is built on every read; the success flag is passed through formatBoolean first.
     */
    override val params
        get() = mutableMapOf<String, Any>(
            "scan_shipment_is_success" to isSuccess.run { formatBoolean(this) },
            "value_barcode" to valueBarcode
        )
}
