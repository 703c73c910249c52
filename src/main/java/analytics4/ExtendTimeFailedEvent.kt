/*
 * Builds an analytics event named tambah_waktu_failed whose properties carry the given shipment id
 * and error message.
 */
package analytics4

import app.analytics.AnalyticsEvent

class ExtendTimeFailedEvent(
    private val shipment_id: String,
    private val errorMessage: String
) : AnalyticsEvent {

    override fun properties(): Map<String, Any> =
        mutableMapOf("shipment_id" to shipment_id, "error_message" to errorMessage)

    override fun name(): String = "tambah_waktu_failed"
}
