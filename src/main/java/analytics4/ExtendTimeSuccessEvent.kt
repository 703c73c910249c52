/*
 * Builds an analytics event named tambah_waktu_success whose properties carry the shipment id, the
 * amount of time and the rest of time, all passed in as strings.
 */
package analytics4

import app.analytics.AnalyticsEvent

class ExtendTimeSuccessEvent(
    private val shipmentId: String,
    private val amountOfTime: String,
    private val restOfTime: String
) : AnalyticsEvent {

    override fun properties(): Map<String, Any> =
        mutableMapOf(
            "shipment_id" to shipmentId,
            "amount_of_time" to amountOfTime,
            "rest_of_tambah_waktu" to restOfTime
        )

    override fun name(): String = "tambah_waktu_success"
}
