/*
 * Builds an analytics event for a shipment scan's outcome, sending the success flag through
 * formatBoolean and the scanned barcode string as parameters.
 */
package app.analytics6

import app.analytics.AnalyticsEvent

class ScanShipmentResultEvent(
    private val isSuccess: Boolean,
    private val valueBarcode: String
) : AnalyticsEvent {
    override val name get() = "scan_shipment_result"

    override fun getParams(): Map<String, Any>
        = mutableMapOf<String, Any>(
            "scan_shipment_is_success" to isSuccess.run { formatBoolean(this) },
            "value_barcode" to valueBarcode
        )
}
